package net.minecraft;

/**
 * Stand-in for the game renderer (GameRenderer): holds the camera and recomputes the crosshair
 * target from the camera entity's eye and look.
 */
public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return camera;
    }

    /**
     * The nearest entity box the look meets within the interaction range is the target; with none,
     * the target is a miss at the end of the reach (the world has no blocks).
     */
    public void method_3190(float tickDelta) {
        class_310 client = class_310.method_1551();
        class_1297 camera = client.method_1560();
        class_243 eye = camera.method_5836(tickDelta);
        class_243 look = camera.method_5828(tickDelta);
        double range = client.field_1724.method_45325(class_5134.field_47759);
        class_243 end = eye.method_1019(look.method_1021(range));
        class_238 searchBox = new class_238(eye.field_1352, eye.field_1351, eye.field_1350, end.field_1352, end.field_1351, end.field_1350).method_1014(1.0);
        class_3966 entityHit = class_1675.raycast(camera, eye, end, searchBox, entity -> entity != camera, range * range);
        client.field_1765 = entityHit != null ? entityHit
                : new class_3965(end, class_2350.method_10142(look), new class_2338((int) Math.floor(end.field_1352),
                (int) Math.floor(end.field_1351), (int) Math.floor(end.field_1350)));
    }
}
