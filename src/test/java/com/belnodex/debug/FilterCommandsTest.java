/*
 * Checks the /ldebug filter commands' messages, and how include, exclude and require_all rules,
 * alone, combined and disabled, decide which of three tagged boxes a frame draws.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FilterCommandsTest extends ModTest {
    /**
     * Low corner of the red renderBox(0) box, which is tagged default.
     */
    private static final String DEFAULT_BOX = "0.000 0.000 0.000  rgba 1.00 0.00 0.00 1.00";
    /**
     * The 5..6 hitbox, whose entry has flag byte 1, drawn green at half alpha and tagged target as
     * well as grim_hitboxes.
     */
    private static final String TARGET_BOX = "5.000 5.000 5.000  rgba 0.00 1.00 0.00 0.50";
    /**
     * The 7..8 hitbox, whose entry has flag byte 0, drawn red and opaque.
     */
    private static final String OTHER_BOX = "7.000 7.000 7.000  rgba 1.00 0.00 0.00 1.00";

    /** The boxes a frame draws of a default box, a grim target box and a grim non-target box. */
    private static List<String> drawnUnder(String... filterCommands) {
        // After the ray the payload gives an entry count of 2, then two bytes and a box for each
        // entry.
        List<String> lines = new ArrayList<>(List.of(renderBox(0),
                grimPacket(buf -> box(box(oneRay(buf, 0).writeByte(2).writeByte(1).writeByte(1), 5, 5, 5, 6, 6, 6)
                        .writeByte(2).writeByte(0), 7, 7, 7, 8, 8, 8))));
        // The filters go in after the shapes exist, so what they change is the drawing, not the
        // adding.
        lines.addAll(List.of(filterCommands));
        lines.add("frame");
        return drawnBoxes(play(lines.toArray(String[]::new)));
    }

    @Test
    void filtersAreAddedListedToggledRemovedAndCleared() {
        // Type names match whatever their case, as include is listed as INCLUDE, and toggling a
        // filter that was removed is an error.
        assertEquals(List.of("Added filter: only", "Active filters:", "- only [ON] INCLUDE: target",
                        "Toggled filter: only", "Active filters:", "- only [OFF] INCLUDE: target",
                        "Removed filter: only", "error: Filter not found: only",
                        "error: Invalid filter type. Use: INCLUDE, EXCLUDE, or REQUIRE_ALL",
                        "Added filter: x", "Cleared all filters", "No filters active"),
                play("/ldebug filter add only include target", "/ldebug filter list", "/ldebug filter toggle only",
                        "/ldebug filter list", "/ldebug filter remove only", "/ldebug filter toggle only",
                        "/ldebug filter add x wrong a", "/ldebug filter add x exclude a", "/ldebug filter clear",
                        "/ldebug filter list"));
        assertEquals(List.of(TARGET_BOX), drawnUnder("/ldebug filter add only include target"));
    }

    @Test
    void eachRuleTypeAndEveryRuleTogether() {
        // Include passes a shape that has any listed tag, and the double space between the tags is
        // tolerated.
        assertEquals(List.of(DEFAULT_BOX, TARGET_BOX), drawnUnder("/ldebug filter add f INCLUDE default  target"));
        assertEquals(List.of(DEFAULT_BOX, OTHER_BOX), drawnUnder("/ldebug filter add f exclude target"));
        assertEquals(List.of(TARGET_BOX), drawnUnder("/ldebug filter add f require_all target grim_hitboxes"));
        // With both rules on, a shape must pass each of them, so exclude default drops the default
        // box that include let through.
        assertEquals(List.of(TARGET_BOX), drawnUnder("/ldebug filter clear", "/ldebug filter add f include default target",
                "/ldebug filter add g exclude default"));
    }

    @Test
    void aDisabledRulePassesEveryShape() {
        assertEquals(List.of(DEFAULT_BOX, TARGET_BOX, OTHER_BOX), drawnUnder("/ldebug filter clear",
                "/ldebug filter add f include nothing", "/ldebug filter toggle f"));
    }
}
