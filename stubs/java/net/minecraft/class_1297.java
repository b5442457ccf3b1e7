package net.minecraft;

/** Stand-in for an entity (Entity): a bounding box, an eye position and a look direction. */
public class class_1297 {
    public class_238 box;
    public class_243 eye = new class_243(0, 0, 0);
    public class_243 look = new class_243(0, 0, 1);

    public class_238 method_5829() {
        return box;
    }

    /**
     * tickDelta is ignored here; the game interpolates.
     */
    public class_243 method_5836(float tickDelta) {
        return eye;
    }

    public class_243 method_5828(float tickDelta) {
        return look;
    }
}
