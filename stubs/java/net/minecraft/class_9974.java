package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for the vertex rendering helpers (VertexRendering): a box outline as lines. */
public class class_9974 {
    /** Emits the box's twelve edges, each as a pair of line vertices. */
    public static void method_62295(class_4587 matrices, class_4588 vertexConsumer, class_238 box,
                                    float red, float green, float blue, float alpha) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        double[] xs = {box.field_1323, box.field_1320};
        double[] ys = {box.field_1322, box.field_1325};
        double[] zs = {box.field_1321, box.field_1324};
        // Each edge joins a corner on its low side of one axis to the corner across that axis.
        for (int axis = 0; axis < 3; axis++) {
            for (int corner = 0; corner < 4; corner++) {
                int[] from = new int[3];
                from[(axis + 1) % 3] = corner & 1;
                from[(axis + 2) % 3] = corner >> 1;
                int[] to = from.clone();
                to[axis] = 1;
                vertexConsumer.method_22918(matrix, (float) xs[from[0]], (float) ys[from[1]], (float) zs[from[2]])
                        .method_22915(red, green, blue, alpha).method_22914(axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
                vertexConsumer.method_22918(matrix, (float) xs[to[0]], (float) ys[to[1]], (float) zs[to[2]])
                        .method_22915(red, green, blue, alpha).method_22914(axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
            }
        }
    }
}
