/*
 * Turns text dumps of collision boxes and vectors back into shapes queued on DebugRenderer. Each
 * method runs a regex over its input, parses the six captured numbers, builds the game's box or
 * vector value and adds it. Input that does not match is ignored without feedback.
 */
package com.belnodex.debug.client;

import com.belnodex.debug.client.render.RenderUtils;
import com.belnodex.debug.client.render.renderers.DebugRenderer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public class ParseUtils {

    /**
     * Parses a SimpleCollisionBox object and adds it to the debug renderer
     *
     * @param boxToString The string representation of the SimpleCollisionBox
     */
    public static void parseBox(String boxToString) {
        // Numbers may be negative or decimal but not in exponent form. A value such as 1.0E-4
        // breaks the match, so nothing is added.
        Pattern pattern = Pattern.compile("SimpleCollisionBox\\{minX=(-?[\\d.]+), minY=(-?[\\d.]+), minZ=(-?[\\d.]+), maxX=(-?[\\d.]+), maxY=(-?[\\d.]+), maxZ=(-?[\\d.]+)");
        Matcher matcher = pattern.matcher(boxToString);

        // find() accepts the dump anywhere inside longer text and uses only the first match. A
        // capture such as 1.2.3 fits the character class but makes parseDouble throw
        // NumberFormatException.
        if (matcher.find()) {
            double minX = Double.parseDouble(matcher.group(1));
            double minY = Double.parseDouble(matcher.group(2));
            double minZ = Double.parseDouble(matcher.group(3));
            double maxX = Double.parseDouble(matcher.group(4));
            double maxY = Double.parseDouble(matcher.group(5));
            double maxZ = Double.parseDouble(matcher.group(6));

            DebugRenderer.box(new class_238(minX, minY, minZ, maxX, maxY, maxZ)).add();
        }
    }

    /**
     * Parses a VectorData object and adds it to the debug renderer
     *
     * @param vectorData The string representation of the VectorData
     */
    public static void parseVector(String vectorData) {
        Pattern pattern = Pattern.compile("origin: (-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+) direction: (-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+)");
        Matcher matcher = pattern.matcher(vectorData);

        if (matcher.find()) {
            double originX = Double.parseDouble(matcher.group(1));
            double originY = Double.parseDouble(matcher.group(2));
            double originZ = Double.parseDouble(matcher.group(3));
            double directionX = Double.parseDouble(matcher.group(4));
            double directionY = Double.parseDouble(matcher.group(5));
            double directionZ = Double.parseDouble(matcher.group(6));

            class_243 originVec = new class_243(originX, originY, originZ);
            // The direction is normalized, so only its heading matters. For example, 0,3,4 becomes
            // 0,0.6,0.8.
            class_243 direction = new class_243(directionX, directionY, directionZ).method_1029();
            // Adding the scaled direction to the origin and then subtracting the origin leaves
            // just the direction times DEFAULT_VECTOR_LENGTH. Every parsed vector is therefore
            // drawn at that fixed length.
            DebugRenderer.vector(originVec, originVec.method_1019(direction.method_1021(RenderUtils.DEFAULT_VECTOR_LENGTH)).method_1020(originVec)).add();
        }
    }
}
