/*
 * Draws debug shapes in world coordinates: box outlines, single segments, and a three-sided
 * arrowhead tip as either edge lines or solid faces. Each method reads the camera position from
 * class_310.method_1551() and shifts its points by minus that position. It then applies the matrix
 * at the top of the caller's class_4587, writes into a buffer from the shared
 * class_4597.class_4598 reached through method_22940().method_23000(), and ends by calling
 * method_22993 on it. Both arrowhead methods build their frame through referenceAxis, and the
 * filled one writes faces through drawFilledTriangle into the layer RenderLayerFactory builds.
 */
package com.belnodex.debug.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_9974;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class RenderUtils {
    /**
     * Public, static and not final, so any code can change these for every later reader; the
     * arrowhead methods below take tipSize and tipHeight as arguments rather than reading these
     * fields.
     */
    public static double DEFAULT_VECTOR_LENGTH = 4.5;
    public static double DEFAULT_VECTOR_TIP_SIZE = 0.1;
    public static double DEFAULT_VECTOR_TIP_HEIGHT = 1.0;
    
    /**
     * Leaves building the box's vertices to class_9974.method_62295; only the camera shift and the
     * buffer choice happen here.
     */
    public static void renderBoxOutline(class_4587 matrixStack, class_238 box,
                                        float red, float green, float blue, float alpha) {
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();
        // Each camera component is negated before method_989, the same shift the other methods
        // make by subtracting cameraPos from every point.
        class_238 renderBox = box.method_989(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        class_4597.class_4598 immediate = class_310.method_1551().
                method_22940().method_23000();
        class_4588 vertexConsumer = immediate.getBuffer(class_1921.method_23594());

        class_9974.method_62295(matrixStack, vertexConsumer, renderBox,
                red, green, blue, alpha);

        immediate.method_22993();
    }

    /**
     * Writes exactly two vertices, one segment, into the buffer from class_1921.method_23594(),
     * and both carry the same normal through method_22914.
     */
    public static void renderLine(class_4587 matrixStack, class_243 start, class_243 end,
                                  float red, float green, float blue, float alpha) {
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();
        class_243 transformedStart = start.method_1020(cameraPos);
        class_243 transformedEnd = end.method_1020(cameraPos);

        // Taken from the shifted points, but the camera shift cancels in end minus start, so the
        // result equals the normalized world-space difference.
        class_243 lineDirection = transformedEnd.method_1020(transformedStart).method_1029();

        Matrix4f matrix = matrixStack.method_23760().method_23761();
        class_4597.class_4598 vertexConsumers = class_310.method_1551().
                method_22940().method_23000();
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23594());

        vertexConsumer.method_22918(matrix, (float) transformedStart.field_1352, (float) transformedStart.field_1351,
                        (float) transformedStart.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) lineDirection.field_1352, (float) lineDirection.field_1351,
                        (float) lineDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedEnd.field_1352, (float) transformedEnd.field_1351,
                        (float) transformedEnd.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) lineDirection.field_1352, (float) lineDirection.field_1351,
                        (float) lineDirection.field_1350);

        vertexConsumers.method_22993();
    }

    /**
     * Outlines the tip whose faces renderFilledTriangle fills, using the same frame and base
     * points, but every offset from tip is scaled by 1.001. For equal arguments the outline is
     * therefore the solid enlarged by 0.1% about the tip: tipSize 0.1 and tipHeight 1.0 become
     * 0.1001 and 1.001.
     */
    public static void renderTriangle(class_4587 matrixStack, class_243 tip, class_243 direction,
                                      double tipSize, double tipHeight,
                                      float red, float green, float blue, float alpha) {
        class_243 normalizedDirection = direction.method_1029();

        class_243 up = referenceAxis(normalizedDirection);
        class_243 right = normalizedDirection.method_1036(up).method_1029().method_1021(tipSize * 1.001);
        // right already has length tipSize*1.001, so the cross product is normalized again before
        // scaling; without that, forward would come out with that length squared instead.
        class_243 forward = normalizedDirection.method_1036(right).method_1029().method_1021(tipSize * 1.001);

        // All three base points sit tipHeight*1.001 behind the tip along the direction. base1 and
        // base2 lie on opposite sides along right, both toward minus forward, and base3 lies
        // toward forward.
        class_243 base1 = tip.method_1020(right).method_1020(forward)
                .method_1020(normalizedDirection.method_1021(tipHeight * 1.001));

        class_243 base2 = tip.method_1019(right).method_1020(forward)
                .method_1020(normalizedDirection.method_1021(tipHeight * 1.001));

        class_243 base3 = tip.method_1019(forward).method_1020(normalizedDirection.method_1021(tipHeight * 1.001));

        class_4597.class_4598 vertexConsumers = class_310.method_1551().
                method_22940().method_23000();
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23594());

        // The frame and base points above are computed in world space; only the finished points
        // are made camera-relative below.
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();

        class_243 transformedTip = tip.method_1020(cameraPos);
        class_243 transformedBase1 = base1.method_1020(cameraPos);
        class_243 transformedBase2 = base2.method_1020(cameraPos);
        class_243 transformedBase3 = base3.method_1020(cameraPos);

        Matrix4f matrix = matrixStack.method_23760().method_23761();

        // Vertices pair up into segments as in renderLine: tip to base1, base2 and base3, then
        // base1 to base2, base2 to base3 and base3 to base1, the shape's six edges. Adding or
        // dropping one vertex would shift every later pair. Every vertex takes the arrow direction
        // as normal, not its edge's own direction.
        vertexConsumer.method_22918(matrix, (float) transformedTip.field_1352, (float) transformedTip.field_1351,
                (float) transformedTip.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase1.field_1352, (float) transformedBase1.field_1351,
                (float) transformedBase1.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedTip.field_1352, (float) transformedTip.field_1351,
                (float) transformedTip.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase2.field_1352, (float) transformedBase2.field_1351,
                (float) transformedBase2.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedTip.field_1352, (float) transformedTip.field_1351,
                (float) transformedTip.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase3.field_1352, (float) transformedBase3.field_1351,
                (float) transformedBase3.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase1.field_1352, (float) transformedBase1.field_1351,
                (float) transformedBase1.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase2.field_1352, (float) transformedBase2.field_1351,
                (float) transformedBase2.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase2.field_1352, (float) transformedBase2.field_1351,
                (float) transformedBase2.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase3.field_1352, (float) transformedBase3.field_1351,
                (float) transformedBase3.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase3.field_1352, (float) transformedBase3.field_1351,
                (float) transformedBase3.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedBase1.field_1352, (float) transformedBase1.field_1351,
                (float) transformedBase1.field_1350).method_22915(red, green, blue, alpha).
                method_22914((float) normalizedDirection.field_1352, (float) normalizedDirection.field_1351,
                        (float) normalizedDirection.field_1350);
        vertexConsumers.method_22993();
    }
    
    /**
     * Draws the same arrowhead as four solid faces with exact tipSize and tipHeight, in the
     * ENTITY_SOLID_MODIFIED layer, which getRenderLayer builds anew on each call.
     */
    public static void renderFilledTriangle(class_4587 matrixStack, class_243 tip, class_243 direction,
                                            double tipSize, double tipHeight,
                                            float red, float green, float blue, float alpha) {
        class_243 normalizedDirection = direction.method_1029();

        class_243 up = referenceAxis(normalizedDirection);
        class_243 right = normalizedDirection.method_1036(up).method_1029().method_1021(tipSize);
        class_243 forward = normalizedDirection.method_1036(right).method_1029().method_1021(tipSize);

        // For tip (0,0,0), direction (0,0,1), tipSize 0.1 and tipHeight 1.0: up is (0,1,0), right
        // is (-0.1,0,0) and forward is (0,-0.1,0), so base1 is (0.1,0.1,-1), base2 is
        // (-0.1,0.1,-1) and base3 is (0,-0.1,-1).
        class_243 base1 = tip.method_1020(right).method_1020(forward).method_1020(normalizedDirection.method_1021(tipHeight));
        class_243 base2 = tip.method_1019(right).method_1020(forward).method_1020(normalizedDirection.method_1021(tipHeight));
        class_243 base3 = tip.method_1019(forward).method_1020(normalizedDirection.method_1021(tipHeight));
        
        class_4597.class_4598 vertexConsumers = class_310.method_1551().
                method_22940().method_23000();
        // A failure in createIdentifier throws out of this line, before any vertex is written or
        // method_22993 is reached.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(RenderLayerFactory.
                getRenderLayer(CustomRenderLayer.ENTITY_SOLID_MODIFIED));

        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();

        class_243 transformedTip = tip.method_1020(cameraPos);
        class_243 transformedBase1 = base1.method_1020(cameraPos);
        class_243 transformedBase2 = base2.method_1020(cameraPos);
        class_243 transformedBase3 = base3.method_1020(cameraPos);

        Matrix4f matrix = matrixStack.method_23760().method_23761();

        // Each edge shared by two faces is walked in opposite directions by them, tip to base1
        // here and base1 to tip in the third face, so all four faces keep one consistent winding;
        // swapping two vertices in any call breaks that.
        drawFilledTriangle(vertexConsumer, matrix, transformedTip, transformedBase1, transformedBase2,
                normalizedDirection, red, green, blue, alpha);
        
        drawFilledTriangle(vertexConsumer, matrix, transformedTip, transformedBase2, transformedBase3,
                normalizedDirection, red, green, blue, alpha);
        
        drawFilledTriangle(vertexConsumer, matrix, transformedTip, transformedBase3, transformedBase1,
                normalizedDirection, red, green, blue, alpha);
        
        // The base lists base1, base3, base2, the reverse of the order the side faces go round in,
        // which is what keeps its winding consistent with theirs.
        drawFilledTriangle(vertexConsumer, matrix, transformedBase1, transformedBase3, transformedBase2,
                normalizedDirection, red, green, blue, alpha);
        
        vertexConsumers.method_22993();
    }

    /**
     * The axis the arrowhead's sides are crossed from, shared so the outline matches the filled
     * tip. A direction along y, for example (0,1,0) or (0,-1,0), would give a zero cross product
     * with up, so x is the reference axis then. A zero direction still has no axis at all.
     */
    private static class_243 referenceAxis(class_243 normalizedDirection) {
        // A direction with y component 0.995 or -0.995 takes (1,0,0), while one with y 0.5, or a
        // level one, takes (0,1,0). Nearly vertical directions therefore switch axis too, not only
        // exactly vertical ones.
        return Math.abs(normalizedDirection.field_1351) > 0.99 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
    }

    /**
     * Writes one triangle as three vertices in the given order, so the caller sets its winding.
     * All three get the caller's colour and normal and the same constant arguments to
     * method_22913, method_22922 and method_60803, leaving position as their only difference.
     */
    private static void drawFilledTriangle(class_4588 vertexConsumer, Matrix4f matrix,
                                           class_243 v1, class_243 v2, class_243 v3,
                                           class_243 normal, float red, float green, float blue, float alpha) {
        vertexConsumer.method_22918(matrix, (float) v1.field_1352, (float) v1.field_1351, (float) v1.field_1350)
                .method_22913(0.0f, 0.0f)
                .method_22915(red, green, blue, alpha)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914((float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350);
        
        vertexConsumer.method_22918(matrix, (float) v2.field_1352, (float) v2.field_1351, (float) v2.field_1350)
                .method_22913(0.0f, 0.0f)
                .method_22915(red, green, blue, alpha)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914((float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350);
        
        vertexConsumer.method_22918(matrix, (float) v3.field_1352, (float) v3.field_1351, (float) v3.field_1350)
                .method_22913(0.0f, 0.0f)
                .method_22915(red, green, blue, alpha)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914((float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350);
    }
}
