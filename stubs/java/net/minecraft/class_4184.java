package net.minecraft;

/** Stand-in for the camera (Camera): it sits at the camera entity's eye. */
public class class_4184 {
    public class_243 method_19326() {
        return class_310.method_1551().method_1560().method_5836(1.0F);
    }
}
