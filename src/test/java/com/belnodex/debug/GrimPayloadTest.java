/*
 * Feeds grim:debug_hitbox payloads and checks that each accepted one replaces the previous grim
 * shapes, how version 0 differs, that a global flag of 1 is ignored, and that automatic snapshots
 * stop at a hundred.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GrimPayloadTest extends ModTest {
    /**
     * The eye is at 64 + 1.62 = 65.62, and reach 4.5 less the 1-long tip ends the blue shaft at z
     * 3.5.
     */
    private static final String SHAFT_END = "  0.000 65.620 3.500  rgba 0.00 0.00 1.00 0.75";

    @Test
    void aPayloadReplacesTheGrimShapesWithItsRaysAndHitboxes() {
        // The second payload has three entries: flag 1 with the 0..1 by 64..66 box, flag 0 with
        // the 2..3 box, and flag 2 with no box at all.
        List<String> printed = play(
                grimPacket(buf -> box(oneRay(buf, 0).writeByte(1).writeByte(9).writeByte(0), 5, 5, 5, 6, 6, 6)),
                grimPacket(buf -> box(box(oneRay(buf, 0).writeByte(3)
                        .writeByte(7).writeByte(1), 0, 64, 2, 1, 66, 3)
                        .writeByte(8).writeByte(0), 2, 64, 2, 3, 66, 3)
                        .writeByte(9).writeByte(2)),
                "frame", "/ldebug snapshot auto info");
        assertEquals(1, count(printed, SHAFT_END));
        assertTrue(printed.contains("  0.000 64.000 2.000  rgba 0.00 1.00 0.00 0.50"));
        assertTrue(printed.contains("  2.000 64.000 2.000  rgba 1.00 0.00 0.00 1.00"));
        // Only two boxes, so the flag-2 entry draws none.
        assertEquals(2, count(printed, "batch lines: 24 vertices"));
        assertFalse(printed.contains("  5.000 5.000 5.000  rgba 1.00 0.00 0.00 1.00"));
        // Each accepted payload records one automatic snapshot.
        assertTrue(printed.contains("Auto snapshots: 2/100"));
    }

    @Test
    void versionZeroHasNoReachAndDrawsThreeBlocks() {
        // Version 0 has no reach double after the flags byte; the closing 0 is the entry count.
        List<String> printed = play(grimPacket(buf -> buf.writeByte(0).writeByte(0)
                .writeDouble(0).writeDouble(64).writeDouble(0)
                .writeByte(1).writeDouble(1.62).writeDouble(0).writeDouble(0).writeDouble(1).writeByte(0)), "frame");
        // Without a reach the ray is 3 long, so the shaft ends at 3 - 1 = 2.
        assertTrue(printed.contains("  0.000 65.620 2.000  rgba 0.00 0.00 1.00 0.75"), printed::toString);
    }

    @Test
    void aPredictionPayloadIsIgnored() {
        List<String> printed = play(grimPacket(buf -> oneRay(buf, 0).writeByte(0)),
                grimPacket(buf -> box(oneRay(buf, 1).writeByte(1).writeByte(1).writeByte(0), 0, 0, 0, 1, 1, 1)),
                "frame", "/ldebug snapshot auto info");
        // The second payload, with global flag 1, drew no box, left the first one's ray as the
        // only ray and recorded no snapshot.
        assertEquals(0, count(printed, "batch lines: 24 vertices"));
        assertEquals(1, count(printed, SHAFT_END));
        assertTrue(printed.contains("Auto snapshots: 1/100"));
    }

    @Test
    void atMostAHundredAutomaticSnapshotsAreKeptTheOldestGoingFirst() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 101; i++) {
            lines.add(grimPacket(buf -> oneRay(buf, 0).writeByte(0)));
        }
        lines.add("/ldebug snapshot list");
        List<String> printed = play(lines.toArray(String[]::new));
        // The 101 payloads are numbered _0 to _100, and only _0 is dropped.
        assertFalse(printed.stream().anyMatch(line -> line.matches("grim_auto_\\d+_0 .*")));
        assertTrue(printed.stream().anyMatch(line -> line.matches("grim_auto_\\d+_1 .*")));
        assertTrue(printed.stream().anyMatch(line -> line.matches("grim_auto_\\d+_100 .*")));
    }
}
