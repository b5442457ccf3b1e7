package net.minecraft;

/** Stand-in for the overlay texture (OverlayTexture): the coordinates of no overlay. */
public class class_4608 {
    public static final int field_21444 = 10 << 16;
}
