/*
 * Checks that stored shapes are drawn again on every frame, with coordinates taken relative to a
 * camera at the player's position.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FrameTest extends ModTest {
    @Test
    void everyShapeIsDrawnEachFrameRelativeToTheCamera() {
        List<String> printed = play("player 10 70 10 0 0 1",
                "/renderbox \"SimpleCollisionBox{minX=11.0, minY=72.0, minZ=13.0, maxX=14.0, maxY=75.0, maxZ=16.0}\"",
                "/rendervector \"origin: 10,70,10 direction: 1,0,0\"", "frame", "frame");
        // Each frame: the box's twelve edges, then the arrow's shaft, filled tip and tip outline.
        for (String batch : List.of("batch lines: 24 vertices", "batch lines: 2 vertices",
                "batch entity_solid: 12 vertices", "batch lines: 12 vertices")) {
            // Two frames give two of each batch.
            assertEquals(2, count(printed, batch), batch);
        }
        // The box's min corner (11, 72, 13) less the camera at (10, 70, 10) gives (1, 2, 3).
        assertTrue(printed.contains("  1.000 2.000 3.000  rgba 1.00 0.00 0.00 1.00"));
        assertTrue(printed.contains("  4.000 5.000 6.000  rgba 1.00 0.00 0.00 1.00"));
        // The arrow starts at the camera and its unit direction is drawn 4.5 long, so the shaft
        // stops a 1-long tip short, at 3.5.
        assertTrue(printed.contains("  0.000 0.000 0.000  rgba 0.00 1.00 0.00 0.75"));
        assertTrue(printed.contains("  3.500 0.000 0.000  rgba 0.00 1.00 0.00 0.75"));
    }
}
