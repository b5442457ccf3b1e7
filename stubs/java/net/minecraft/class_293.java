package net.minecraft;

/** Stand-in for a vertex format (VertexFormat) and its draw modes. */
public class class_293 {
    public enum class_5596 {
        field_27379
    }
}
