/*
 * Collects boxes and arrows parsed from text and draws them relative to the camera position.
 * parseBox and parseVector append to public static lists, and renderBoxes and renderVectors walk
 * those lists. Each arrow becomes a line from renderLine, a solid tip from renderFilledTriangle
 * and an edge outline from renderTriangle. Every drawing helper subtracts the position read
 * through class_310.method_1551() from its points, takes a buffer from the shared source that
 * method_23000 returns, and calls method_22993 on that source before returning. No method here
 * removes list entries, so parsed shapes accumulate.
 */
package com.belnodex.debug.client;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
     * Factor that parseVector passes to method_1021 on each parsed direction after method_1029.
     */
    private static final double VECTOR_LENGTH = 4.5;
    private static final double TIP_SIZE = 0.1;
    /**
     * Set-back of the filled tip's base along the direction. renderVector ends its line at the
     * same literal 1, and renderTriangle uses 1.001 so its base stays just behind this one.
     */
    private static final double TIP_HEIGHT = 1;

    /**
     * Filled by parseBox and read by renderBoxes; each parsed box is drawn on every later call
     * until other code clears the list.
     */
    public static final List<class_238> boxes = new ArrayList<>();
    /**
     * vectors and directions are parallel lists: parseVector appends to both together, and
     * renderVectors reads index i of each as one arrow, so their sizes must stay equal.
     */
    public static final List<class_243> vectors = new ArrayList<>();
    public static final List<class_243> directions = new ArrayList<>();

    /**
     * Only the first match in input is used, and text without a match leaves boxes unchanged. A
     * value in exponent form such as 1.0E-4 breaks the match, so nothing is added; a malformed run
     * such as 1..2 still matches but makes parseDouble throw NumberFormatException. Example:
     * SimpleCollisionBox{minX=0.0, minY=64.0, minZ=0.0, maxX=1.0, maxY=65.0, maxZ=1.0} adds one
     * box built from those six values in that order.
     */
    public static void parseBox(String input) {
        Pattern pattern = Pattern.compile(
                "SimpleCollisionBox\\{" +
                        "minX=(-?[\\d.]+), minY=(-?[\\d.]+), minZ=(-?[\\d.]+), " +
                        "maxX=(-?[\\d.]+), maxY=(-?[\\d.]+), maxZ=(-?[\\d.]+)"
        );
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            double minX = Double.parseDouble(matcher.group(1));
            double minY = Double.parseDouble(matcher.group(2));
            double minZ = Double.parseDouble(matcher.group(3));
            double maxX = Double.parseDouble(matcher.group(4));
            double maxY = Double.parseDouble(matcher.group(5));
            double maxZ = Double.parseDouble(matcher.group(6));

            boxes.add(new class_238(minX, minY, minZ, maxX, maxY, maxZ));
        }
    }

    /**
     * Matches the way parseBox does, on the first match only and with no exponent form. Commas
     * must have no spaces, so origin: 1.5,64.0,-2.0 direction: 0.0,0.0,3.0 matches, while 1.5,
     * 64.0, -2.0 adds nothing.
     */
    public static void parseVector(String input) {
        Pattern pattern = Pattern.compile(
                "origin: (-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+) " +
                        "direction: (-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+)"
        );
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            double originX = Double.parseDouble(matcher.group(1));
            double originY = Double.parseDouble(matcher.group(2));
            double originZ = Double.parseDouble(matcher.group(3));

            double directionX = Double.parseDouble(matcher.group(4));
            double directionY = Double.parseDouble(matcher.group(5));
            double directionZ = Double.parseDouble(matcher.group(6));

            class_243 origin = new class_243(originX, originY, originZ);
            class_243 direction = new class_243(directionX, directionY, directionZ).method_1029();

            class_243 end = origin.method_1019(direction.method_1021(VECTOR_LENGTH));

            vectors.add(origin);
            // directions receives end.method_1020(origin) rather than end itself; renderVector
            // applies method_1019 of that entry to the origin to get its end point.
            directions.add(end.method_1020(origin));
        }
    }

    /**
     * Every box gets red 1, green 0, blue 0 and alpha 1, and renderBoxOutline calls method_22993
     * once per box.
     */
    public static void renderBoxes(class_4587 matrixStack) {
        for (class_238 box : boxes) {
            renderBoxOutline(matrixStack, box, 1.0F, 0.0F, 0.0F, 1.0f);
        }
    }

    /**
     * directions is read at the same index as vectors, so if it held fewer entries, get would
     * throw IndexOutOfBoundsException. Every arrow uses green 1 and alpha 0.75.
     */
    public static void renderVectors(class_4587 matrixStack) {
        for (int i = 0; i < vectors.size(); i++) {
            class_243 origin = vectors.get(i);
            class_243 direction = directions.get(i);

            renderVector(matrixStack, origin, direction, 0.0F, 1.0F, 0.0F, 0.75f);
        }
    }

    /**
     * Draws the line, then the filled tip, then the outline, so the outline is written after the
     * fill. The outline ignores red, green and blue and uses 21, 71, 52 out of 255 with the
     * caller's alpha, so its shade stays the same whatever arrow color is passed.
     */
    public static void renderVector(class_4587 matrixStack, class_243 start, class_243 direction, float red, float green, float blue, float alpha) {
        class_243 end = start.method_1019(direction);
        // The end is pulled back by direction.method_1029() scaled by 1, the same term
        // renderFilledTriangle scales by TIP_HEIGHT, which is also 1. The line therefore ends at
        // the set-back of the tip's base corners instead of at the point.
        renderLine(matrixStack, start, end.method_1020(direction.method_1029().method_1021(1)), red, green, blue, alpha);
        renderFilledTriangle(matrixStack, end, direction, red, green, blue, alpha);
        renderTriangle(matrixStack, end, direction, 21f/255f, 71f/255f, 52f/255f, alpha);
    }

    /**
     * The box is shifted through method_989 by the negated camera components, so boxes keeps
     * unshifted values and the shift is redone from the current camera on each call.
     */
    public static void renderBoxOutline(class_4587 matrixStack, class_238 box, float red, float green, float blue, float alpha) {
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();
        class_238 renderBox = box.method_989(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
        class_4588 vertexConsumer = immediate.getBuffer(class_1921.method_23594());

        class_9974.method_62295(matrixStack, vertexConsumer, renderBox, red, green, blue, alpha);

        immediate.method_22993();
    }

    /**
     * Writes exactly two vertices, start then end. Both get the caller's color and the same
     * normal: end minus start, taken after the camera shift and passed through method_1029.
     */
    public static void renderLine(class_4587 matrixStack, class_243 start, class_243 end, float red, float green, float blue, float alpha) {
        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();

        class_243 transformedStart = start.method_1020(cameraPos);
        class_243 transformedEnd = end.method_1020(cameraPos);

        class_243 direction = transformedEnd.method_1020(transformedStart).method_1029();

        Matrix4f matrix = matrixStack.method_23760().method_23761();
        class_4597.class_4598 vertexConsumers = class_310.method_1551().method_22940().method_23000();
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23594());

        vertexConsumer.method_22918(matrix, (float) transformedStart.field_1352, (float) transformedStart.field_1351, (float) transformedStart.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) transformedEnd.field_1352, (float) transformedEnd.field_1351, (float) transformedEnd.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumers.method_22993();
    }

    /**
     * Draws the tip's edges in the same buffer layer as renderLine, using corners built like
     * renderFilledTriangle's but with the 0.1001 spread and the 1.001 set-back.
     */
    public static void renderTriangle(class_4587 matrixStack, class_243 tip, class_243 direction, float red, float green, float blue, float alpha) {
        // direction is replaced before any use, so the upVector test, the corner offsets and every
        // normal see this result, not the caller's value. Example: a field_1351 of 0.995 picks
        // (1,0,0), while 0.5 picks (0,1,0).
        direction = direction.method_1029();
        // A direction along y would give a zero cross product with the y axis, so x is used then.
        class_243 upVector = Math.abs(direction.field_1351) > 0.99 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);

        // Slightly larger than the filled tip so the outline stays visible on top of it
        class_243 right = direction.method_1036(upVector).method_1029().method_1021(0.1001);
        class_243 up = direction.method_1036(right).method_1029().method_1021(0.1001);

        // base1 and base2 differ only in method_1020 versus method_1019 of right, and base3 uses
        // up without right. All three share the method_1021(1.001) set-back.
        class_243 base1 = tip.method_1020(right).method_1020(up).method_1020(direction.method_1021(1.001));
        class_243 base2 = tip.method_1019(right).method_1020(up).method_1020(direction.method_1021(1.001));
        class_243 base3 = tip.method_1019(up).method_1020(direction.method_1021(1.001));

        class_4597.class_4598 vertexConsumers = class_310.method_1551().method_22940().method_23000();
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23594());

        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();
        tip = tip.method_1020(cameraPos);
        base1 = base1.method_1020(cameraPos);
        base2 = base2.method_1020(cameraPos);
        base3 = base3.method_1020(cameraPos);

        Matrix4f matrix = matrixStack.method_23760().method_23761();

        // Vertices go out in pairs, as in renderLine. The first three pairs join the tip to base1,
        // base2 and base3, and the last three trace base1-base2, base2-base3 and base3-base1,
        // giving all six edges.
        vertexConsumer.method_22918(matrix, (float) tip.field_1352, (float) tip.field_1351, (float) tip.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base1.field_1352, (float) base1.field_1351, (float) base1.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) tip.field_1352, (float) tip.field_1351, (float) tip.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base2.field_1352, (float) base2.field_1351, (float) base2.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) tip.field_1352, (float) tip.field_1351, (float) tip.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base3.field_1352, (float) base3.field_1351, (float) base3.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        // base

        vertexConsumer.method_22918(matrix, (float) base1.field_1352, (float) base1.field_1351, (float) base1.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base2.field_1352, (float) base2.field_1351, (float) base2.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base2.field_1352, (float) base2.field_1351, (float) base2.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base3.field_1352, (float) base3.field_1351, (float) base3.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base3.field_1352, (float) base3.field_1351, (float) base3.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumer.method_22918(matrix, (float) base1.field_1352, (float) base1.field_1351, (float) base1.field_1350)
                .method_22915(red, green, blue, alpha)
                .method_22914((float) direction.field_1352, (float) direction.field_1351, (float) direction.field_1350);

        vertexConsumers.method_22993();
    }

    /**
     * Fetches the ENTITY_SOLID_MODIFIED layer from RenderLayerFactory on each call, which reruns
     * class_1921.method_24049 and the reflective identifier lookup every time.
     */
    public static void renderFilledTriangle(class_4587 matrixStack, class_243 tip, class_243 direction, float red, float green, float blue, float alpha) {
        direction = direction.method_1029();
        // A direction along y would give a zero cross product with the y axis, so x is used then.
        class_243 upVector = Math.abs(direction.field_1351) > 0.99 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);

        class_243 right = direction.method_1036(upVector).method_1029().method_1021(TIP_SIZE);
        class_243 up = direction.method_1036(right).method_1029().method_1021(TIP_SIZE);

        // Same corner layout as renderTriangle but scaled by TIP_SIZE and TIP_HEIGHT, so the
        // outline's corners sit just outside these.
        class_243 base1 = tip.method_1020(right).method_1020(up).method_1020(direction.method_1021(TIP_HEIGHT));
        class_243 base2 = tip.method_1019(right).method_1020(up).method_1020(direction.method_1021(TIP_HEIGHT));
        class_243 base3 = tip.method_1019(up).method_1020(direction.method_1021(TIP_HEIGHT));

        class_4597.class_4598 vertexConsumers = class_310.method_1551().method_22940().method_23000();
        class_4588 vertexConsumer = vertexConsumers.getBuffer(RenderLayerFactory.getRenderLayer(CustomRenderLayer.ENTITY_SOLID_MODIFIED));

        class_243 cameraPos = class_310.method_1551().field_1773.method_19418().method_19326();
        class_243 transformedTip = tip.method_1020(cameraPos);
        class_243 transformedBase1 = base1.method_1020(cameraPos);
        class_243 transformedBase2 = base2.method_1020(cameraPos);
        class_243 transformedBase3 = base3.method_1020(cameraPos);

        Matrix4f matrix = matrixStack.method_23760().method_23761();

        // The three sides go round the base as (base1, base2), (base2, base3) and (base3, base1),
        // each closing at the tip. Every face gets direction as its normal rather than a normal of
        // its own.
        drawFilledTriangle(vertexConsumer, matrix, transformedTip, transformedBase1, transformedBase2, direction, red, green, blue, alpha);
        drawFilledTriangle(vertexConsumer, matrix, transformedTip, transformedBase2, transformedBase3, direction, red, green, blue, alpha);
        drawFilledTriangle(vertexConsumer, matrix, transformedTip, transformedBase3, transformedBase1, direction, red, green, blue, alpha);
        // The base is listed as base1, base3, base2, so each base edge runs opposite to the way
        // the adjoining side lists it, and all four faces wind the same way around the closed tip.
        drawFilledTriangle(vertexConsumer, matrix, transformedBase1, transformedBase3, transformedBase2, direction, red, green, blue, alpha);

        vertexConsumers.method_22993();
    }

    /**
     * Writes exactly three vertices in v1, v2, v3 order, so the caller sets the winding through
     * argument order. Each vertex gets the same fixed method_22913, method_22922 and method_60803
     * values and the caller's normal; only the position differs between them.
     */
    private static void drawFilledTriangle(class_4588 vertexConsumer, Matrix4f matrix,
                                           class_243 v1, class_243 v2, class_243 v3,
                                           class_243 normal,
                                           float red, float green, float blue, float alpha) {
        vertexConsumer.method_22918(matrix, (float) v1.field_1352, (float) v1.field_1351, (float) v1.field_1350)
                .method_22913(0, 0)
                .method_22915(red, green, blue, alpha)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914((float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350);

        vertexConsumer.method_22918(matrix, (float) v2.field_1352, (float) v2.field_1351, (float) v2.field_1350)
                .method_22913(0, 0)
                .method_22915(red, green, blue, alpha)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914((float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350);

        vertexConsumer.method_22918(matrix, (float) v3.field_1352, (float) v3.field_1351, (float) v3.field_1350)
                .method_22913(0, 0)
                .method_22915(red, green, blue, alpha)
                .method_22922(class_4608.field_21444)
                .method_60803(15728880)
                .method_22914((float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350);
    }
}
