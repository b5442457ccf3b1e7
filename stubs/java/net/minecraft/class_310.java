package net.minecraft;

/**
 * Stand-in for the game client (MinecraftClient): one instance holding the game renderer, a
 * loaded world, the player, the crosshair target and the vertex buffers. It renders nothing.
 */
public class class_310 {
    private static class_310 instance;

    public final class_757 field_1773 = new class_757();
    public final class_638 field_1687 = new class_638();
    public final class_746 field_1724 = new class_746();
    public class_239 field_1765;
    private final class_4599 bufferBuilders = new class_4599();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The camera follows the player. */
    public class_1297 method_1560() {
        return field_1724;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    /** The game's left-click attack: it lands when the crosshair is on an entity. */
    public boolean doAttack() {
        return field_1765 instanceof class_3966;
    }
}
