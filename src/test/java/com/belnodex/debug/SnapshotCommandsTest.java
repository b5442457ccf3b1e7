/*
 * Drives the /ldebug snapshot commands: named and unnamed snapshots, loading, returning to
 * present, deleting, and the automatic snapshots that grim payloads record.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SnapshotCommandsTest extends ModTest {
    @Test
    void snapshotsAreCreatedListedLoadedAndDeleted() {
        // The box is cleared after both snapshots are taken, so it is loading first that brings it
        // back.
        List<String> printed = play(renderBox(0), "/ldebug snapshot create first", "/ldebug snapshot create",
                "/clearboxes", "/ldebug snapshot load first", "/ldebug snapshot list", "/ldebug snapshot present",
                "/ldebug snapshot delete first", "/ldebug snapshot load first", "/ldebug snapshot delete first", "frame");
        assertEquals("Created snapshot: first", printed.get(0));
        // An unnamed snapshot is named snapshot_ and a number.
        assertTrue(printed.get(1).matches("Created snapshot: snapshot_\\d+"));
        assertEquals(List.of("Cleared 1 boxes", "Loaded snapshot: first", "Current: first"), printed.subList(2, 5));
        // The two listed snapshots may come in either order.
        assertTrue(printed.subList(5, 7).stream().anyMatch(line -> line.matches("first \\(.*\\) - Shapes: 1, Tags: 1")));
        assertEquals(List.of("Returned to present time", "Deleted snapshot: first", "error: Snapshot not found: first",
                "error: Snapshot not found: first"), printed.subList(7, 11));
        // The box loaded from first is still drawn after returning to present and deleting that
        // snapshot.
        assertEquals(List.of("0.000 0.000 0.000  rgba 1.00 0.00 0.00 1.00"), drawnBoxes(printed));
    }

    @Test
    void aSnapshotKeepsItsShapesThroughLaterEdits() {
        // The box at 2 is added after s is taken, and the box at 4 and the removal come after
        // loading, yet loading s again shows only the box at 0.
        List<String> printed = play(renderBox(0), "/ldebug snapshot create s", renderBox(2),
                "/ldebug snapshot load s", renderBox(4), "/removebox 0", "/ldebug snapshot load s", "frame");
        assertEquals(List.of("0.000 0.000 0.000  rgba 1.00 0.00 0.00 1.00"), drawnBoxes(printed));
    }

    @Test
    void autoInfoCountsTheAutomaticSnapshotsAndNamesTheLatest() {
        String packet = grimPacket(buf -> oneRay(buf, 0).writeByte(0));
        List<String> printed = play(packet, packet, "/ldebug snapshot auto info", "/ldebug snapshot auto clear",
                "/ldebug snapshot auto info", "/ldebug snapshot list");
        assertEquals("Auto snapshots: 2/100", printed.get(0));
        // Automatic names count from 0, so the second is _1, after six digits.
        assertTrue(printed.get(1).matches("Latest: grim_auto_\\d{6}_1"), printed.get(1));
        assertEquals(List.of("Cleared all automatic snapshots", "Auto snapshots: 0/100", "Latest: none",
                "No snapshots available"), printed.subList(2, 6));
    }
}
