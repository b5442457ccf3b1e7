/*
 * Plays a player at the origin attacking along +z at an entity whose box spans z 2 to 3, then
 * along -z at nothing, and checks the white ray, the outlined target and the snapshot each attack
 * leaves.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AttackTest extends ModTest {
    @Test
    void anAttackDrawsTheReachRayAndTheTargetsBoxAndTakesASnapshot() {
        List<String> printed = play("entity -1 -1 2 1 1 3", "player 0 0 0 0 0 1", "attack", "frame",
                "/ldebug snapshot list");
        // Reach 3 less the tip's 1 is the shaft.
        assertTrue(printed.contains("  0.000 0.000 2.000  rgba 1.00 1.00 1.00 1.00"));
        // One 24-vertex batch is the target box's twelve edges, and (1, 1, 3) is that box's max
        // corner drawn in white.
        assertEquals(1, count(printed, "batch lines: 24 vertices"));
        assertTrue(printed.contains("  1.000 1.000 3.000  rgba 1.00 1.00 1.00 1.00"));
        // Shapes: 2 counts the ray and the target box.
        assertTrue(printed.stream().anyMatch(line -> line.matches("attack_\\d+ \\(.*\\) - Shapes: 2, Tags: 3")), printed::toString);
    }

    @Test
    void anAttackOnNothingDrawsOnlyItsRayAndReplacesTheLastAttacksShapes() {
        List<String> printed = play("entity -1 -1 2 1 1 3", "player 0 0 0 0 0 1", "attack",
                "player 0 0 0 0 0 -1", "attack", "frame");
        // Looking -z, the second attack hits nothing, and a single two-vertex shaft with no box
        // remains, so it replaced the first attack's ray and box.
        assertEquals(0, count(printed, "batch lines: 24 vertices"));
        assertEquals(1, count(printed, "batch lines: 2 vertices"));
        assertTrue(printed.contains("  0.000 0.000 -2.000  rgba 1.00 1.00 1.00 1.00"));
    }
}
