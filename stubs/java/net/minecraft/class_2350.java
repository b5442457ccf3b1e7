package net.minecraft;

/** Stand-in for the six block sides (Direction). */
public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

    /** The side a vector mostly points to. */
    public static class_2350 method_10142(class_243 v) {
        double x = Math.abs(v.field_1352);
        double y = Math.abs(v.field_1351);
        double z = Math.abs(v.field_1350);
        if (x >= y && x >= z) return v.field_1352 > 0 ? field_11034 : field_11039;
        if (y >= z) return v.field_1351 > 0 ? field_11036 : field_11033;
        return v.field_1350 > 0 ? field_11035 : field_11043;
    }
}
