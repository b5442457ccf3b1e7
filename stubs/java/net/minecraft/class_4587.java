package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for the matrix stack (MatrixStack): one entry, the identity transform. */
public class class_4587 {
    private final class_4665 entry = new class_4665();

    public class_4665 method_23760() {
        return entry;
    }

    public static class class_4665 {
        private final Matrix4f positionMatrix = new Matrix4f();

        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
