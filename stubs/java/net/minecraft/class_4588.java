package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for a vertex consumer (VertexConsumer): each call sets one element of a vertex. */
public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    class_4588 method_22915(float red, float green, float blue, float alpha);

    class_4588 method_22914(float x, float y, float z);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);
}
