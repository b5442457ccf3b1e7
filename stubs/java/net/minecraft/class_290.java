package net.minecraft;

/** Stand-in for the vertex formats (VertexFormats). */
public class class_290 {
    public static final class_293 field_1580 = new class_293();
}
