package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the client's world (ClientWorld): the entities in it, and no blocks. */
public class class_638 {
    public final List<class_1297> entities = new ArrayList<>();
}
