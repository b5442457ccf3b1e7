package net.minecraft;

/** Stand-in for the three-state flag (TriState). */
public enum class_9851 {
    /**
     * Only one of Minecraft's three states exists in this stub.
     */
    field_52396
}
