package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for the vertex consumer provider (VertexConsumerProvider): a buffer per layer. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /**
     * Stand-in for the immediate provider: it records each vertex (position through the matrix,
     * colour) per layer name, and ending a batch moves what was recorded to {@link #drawn} as text
     * lines. No pixels are drawn.
     */
    class class_4598 implements class_4597 {
        public final List<String> drawn = new ArrayList<>();
        private final Map<String, List<float[]>> pending = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Batches key on the layer's name, not the layer, unlike the game.
            List<float[]> vertices = pending.computeIfAbsent(layer.name, name -> new ArrayList<>());
            return new class_4588() {
                @Override
                public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                    Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
                    vertices.add(new float[]{position.x, position.y, position.z, 1, 1, 1, 1});
                    return this;
                }

                @Override
                public class_4588 method_22915(float red, float green, float blue, float alpha) {
                    float[] vertex = vertices.get(vertices.size() - 1);
                    vertex[3] = red;
                    vertex[4] = green;
                    vertex[5] = blue;
                    vertex[6] = alpha;
                    return this;
                }

                // Normal, texture, overlay and light are ignored; the game writes them into the
                // vertex.
                @Override
                public class_4588 method_22914(float x, float y, float z) {
                    return this;
                }

                @Override
                public class_4588 method_22913(float u, float v) {
                    return this;
                }

                @Override
                public class_4588 method_22922(int overlay) {
                    return this;
                }

                @Override
                public class_4588 method_60803(int light) {
                    return this;
                }
            };
        }

        public void method_22993() {
            pending.forEach((layer, vertices) -> {
                drawn.add("batch " + layer + ": " + vertices.size() + " vertices");
                // Adding 0 turns -0.0 into 0.0, so a coordinate on an axis prints the same both ways.
                vertices.forEach(v -> drawn.add(String.format("  %.3f %.3f %.3f  rgba %.2f %.2f %.2f %.2f",
                        v[0] + 0f, v[1] + 0f, v[2] + 0f, v[3], v[4], v[5], v[6])));
            });
            pending.clear();
        }
    }
}
