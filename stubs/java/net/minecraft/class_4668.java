package net.minecraft;

/** Stand-in for a render phase (RenderPhase) and the phases the mod's layers name. */
public class class_4668 {
    public static final class_4668 field_29450 = new class_4668();
    public static final class_4668 field_29437 = new class_4668();
    public static final class_4668 field_21370 = new class_4668();
    public static final class_4668 field_21346 = new class_4668();
    public static final class_4668 field_21344 = new class_4668();
    public static final class_4668 field_21383 = new class_4668();
    public static final class_4668 field_21384 = new class_4668();
    public static final class_4668 field_21385 = new class_4668();
    public static final class_4668 field_21386 = new class_4668();

    /** Stand-in for the texture phase (Texture). */
    public static class class_4683 extends class_4668 {
        /**
         * Arguments are ignored here; Minecraft's phase binds this texture for drawing.
         */
        public class_4683(class_2960 id, class_9851 blur, boolean mipmap) {
        }
    }

    /** Stand-in for the write mask phase (WriteMaskState). */
    public static class class_4686 extends class_4668 {
        public class_4686(boolean color, boolean depth) {
        }
    }
}
