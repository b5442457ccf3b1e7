/*
 * Checks that /ldebug render entities off, on and toggle set whether a frame draws any entity, as
 * the frame's entities drawn line counts.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class HideEntitiesTest extends ModTest {
    @Test
    void whileEntityRenderingIsOffNoEntityIsDrawn() {
        // Adding entities prints nothing; only the frames and the switch print.
        assertEquals(List.of("entities drawn: 2", "Entity rendering is now OFF", "entities drawn: 0"),
                play("entity 0 0 0 1 1 1", "entity 2 0 0 3 1 1", "frame", "/ldebug render entities off", "frame"));
    }

    @Test
    void entitiesAreDrawnAgainAfterOnAndAfterToggle() {
        // On after off, and then two toggles, flip the count between 1 and 0.
        assertEquals(List.of("Entity rendering is now OFF", "Entity rendering is now ON", "entities drawn: 1",
                        "Entity rendering is now OFF", "entities drawn: 0", "Entity rendering is now ON", "entities drawn: 1"),
                play("entity 0 0 0 1 1 1", "/ldebug render entities off", "/ldebug render entities on", "frame",
                        "/ldebug render entities toggle", "frame", "/ldebug render entities toggle", "frame"));
    }
}
