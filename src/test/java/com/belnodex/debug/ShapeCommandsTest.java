/*
 * Drives the box and vector commands with log-style text and grim payloads, checking what the
 * lists print, what a frame draws, and how removal, clearing, duplicates and tags behave, then
 * calls DebugRenderer's tag bookkeeping directly.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.belnodex.debug.client.render.renderers.DebugRenderer.DebugBox;
import com.belnodex.debug.client.render.renderers.DebugRenderer.DebugVector;

import java.util.List;

import net.minecraft.class_238;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class ShapeCommandsTest extends ModTest {
    /**
     * Quoted because the text holds braces, commas and spaces that an unquoted word cannot carry.
     */
    private static final String BOX = "\"SimpleCollisionBox{minX=1.0, minY=2.0, minZ=3.0, maxX=4.0, maxY=5.0, maxZ=6.0}\"";
    private static final String VECTOR = "\"origin: 0,64,0 direction: 0,0,2\"";

    @Test
    void renderboxAddsARedDefaultBoxFromLogText() {
        List<String> printed = play("/renderbox " + BOX, "/listboxes", "frame");
        // /renderbox prints nothing, so the first line is the listing: tag default, index 0,
        // bounds to two places.
        assertEquals("Box default-0: (1.00, 2.00, 3.00) to (4.00, 5.00, 6.00)", printed.get(0));
        assertEquals(List.of("1.000 2.000 3.000  rgba 1.00 0.00 0.00 1.00"), drawnBoxes(printed));
    }

    @Test
    void textThatDoesNotParseAddsNoBox() {
        // Text with a prefix, a number in exponent form, or vector fields in reverse order adds
        // nothing and prints no error: both lists stay empty and the frame draws no batch.
        assertEquals(List.of("entities drawn: 0"), play(
                "/renderbox \"found SimpleCollisionBox{minX=1.0, minY=2.0, minZ=3.0, maxX=4.0, maxY=5.0, maxZ=6.0}\"",
                "/renderbox \"SimpleCollisionBox{minX=1.0E-4, minY=2.0, minZ=3.0, maxX=4.0, maxY=5.0, maxZ=6.0}\"",
                "/rendervector \"direction: 0,0,2 origin: 0,64,0\"",
                "/listboxes", "/listvectors", "frame"));
        // Unquoted, the argument ends at the first character not allowed in a word, so the line
        // fails to parse instead.
        assertTrue(play("/renderbox SimpleCollisionBox{minX=1.0, minY=2.0, minZ=3.0, maxX=4.0, maxY=5.0, maxZ=6.0}")
                .get(0).startsWith("error: Expected whitespace to end one argument"));
    }

    @Test
    void rendervectorAddsAGreenDefaultArrowOfLengthFourAndAHalf() {
        List<String> printed = play("/rendervector " + VECTOR, "/listvectors", "frame");
        // The direction (0, 0, 2) is scaled to length 4.5 for both the listing and the drawing.
        assertEquals("Vector default-0: Origin: (0.00, 64.00, 0.00), Direction: (0.00, 0.00, 4.50)", printed.get(0));
        // Shaft from 0 to 3.5, then the filled tip, whose first vertex is the point at 4.5.
        assertEquals(List.of("batch lines: 2 vertices", "  0.000 64.000 0.000  rgba 0.00 1.00 0.00 0.75",
                "  0.000 64.000 3.500  rgba 0.00 1.00 0.00 0.75", "batch entity_solid: 12 vertices",
                "  0.000 64.000 4.500  rgba 0.00 1.00 0.00 0.75"), printed.subList(1, 6));
        assertTrue(printed.contains("batch lines: 12 vertices"));
    }

    @Test
    void aVerticalArrowKeepsAWideTip() {
        List<String> printed = play("/rendervector \"origin: 0,64,0 direction: 0,-1,0\"", "frame");
        // Tip plus three base corners, in both the filled tip and its outline.
        assertEquals(4, printed.subList(4, 16).stream().distinct().count(), printed::toString);
        assertEquals(4, printed.subList(17, 29).stream().distinct().count(), printed::toString);
    }

    @Test
    void listsShowEachShapesTagsIndexAndCoordinates() {
        List<String> printed = play(renderBox(0), renderBox(2), "/rendervector " + VECTOR,
                grimPacket(buf -> box(oneRay(buf, 0).writeByte(1).writeByte(7).writeByte(1), 5, 5, 5, 6, 6, 6)),
                "/listboxes", "/listvectors");
        // Each tag numbers its own shapes from 0, a grim target box lists both its tags joined by
        // a comma, and the sorting keeps the test off the list order.
        assertEquals(List.of("Box default-0: (0.00, 0.00, 0.00) to (1.00, 1.00, 1.00)",
                "Box default-1: (2.00, 0.00, 0.00) to (3.00, 1.00, 1.00)",
                "Box grim_hitboxes,target-0: (5.00, 5.00, 5.00) to (6.00, 6.00, 6.00)"), printed.subList(0, 3).stream().sorted().toList());
        // The grim ray starts at eye height 65.62 and keeps its unit direction, unlike the default
        // vector scaled to 4.5.
        assertEquals(List.of("Vector default-0: Origin: (0.00, 64.00, 0.00), Direction: (0.00, 0.00, 4.50)",
                "Vector grim_rays-0: Origin: (0.00, 65.62, 0.00), Direction: (0.00, 0.00, 1.00)"), printed.subList(3, 5).stream().sorted().toList());
    }

    @Test
    void removeTakesTheNthDefaultShapeAndRefusesABadIndex() {
        List<String> printed = play(renderBox(0), renderBox(2), "/rendervector " + VECTOR,
                "/removebox 1", "/removebox 1", "/removevector 0", "/listboxes", "/listvectors");
        // After one removal only index 0 is left, so the second /removebox 1 fails, and
        // /listvectors prints nothing.
        assertEquals(List.of("Removed box at index 1", "error: Invalid box index", "Removed vector at index 0",
                "Box default-0: (0.00, 0.00, 0.00) to (1.00, 1.00, 1.00)"), printed);
        // The integer argument's minimum of 0 refuses a negative index before the command runs.
        assertTrue(play("/removebox -1").get(0).startsWith("error: Integer must not be less than 0, found -1"));
    }

    @Test
    void aListedBoxIsRemovedByItsPrintedIndex() {
        List<String> listed = play(renderBox(0), renderBox(2), renderBox(4), renderBox(6), renderBox(8), "/listboxes");
        // The index is read from the listing, so the test holds whatever order the boxes are
        // numbered in.
        String index = listed.stream().filter(line -> line.endsWith("(4.00, 0.00, 0.00) to (5.00, 1.00, 1.00)"))
                .findFirst().orElseThrow().replaceAll("Box default-(\\d+):.*", "$1");
        play("/removebox " + index);
        assertEquals(List.of("0.000 0.000 0.000", "2.000 0.000 0.000", "6.000 0.000 0.000", "8.000 0.000 0.000"),
                drawnBoxes(play("frame")).stream().map(corner -> corner.substring(0, 17)).toList());
    }

    @Test
    void anIdenticalBoxAddedTwiceIsOneBox() {
        // The second identical box adds nothing: after one removal index 0 is gone, and two more
        // identical adds clear as 1 box.
        assertEquals(List.of("Removed box at index 0", "error: Invalid box index", "Cleared 1 boxes"),
                play(renderBox(0), renderBox(0), "/removebox 0", "/removebox 0", renderBox(0), renderBox(0), "/clearboxes"));
    }

    @Test
    void clearRemovesTheDefaultShapesOfItsKind() {
        // The second /clearvectors finds none, and the frame draws no batch.
        assertEquals(List.of("Cleared 2 boxes", "Cleared 1 vectors", "Cleared 0 vectors", "entities drawn: 0"),
                play(renderBox(0), renderBox(2), "/rendervector " + VECTOR, "/clearboxes", "/clearvectors", "/clearvectors", "frame"));
    }

    @Test
    void rendergrimRemovesTheGrimShapesFromEveryTag() {
        // /rendergrim drops the grim box and ray, so the snapshot holds only the default box with
        // its one tag.
        List<String> printed = play(renderBox(0),
                grimPacket(buf -> box(oneRay(buf, 0).writeByte(1).writeByte(7).writeByte(1), 5, 5, 5, 6, 6, 6)),
                "/rendergrim", "/ldebug snapshot create after", "/ldebug snapshot list", "frame");
        assertTrue(printed.contains("Grim debug rendering enabled"));
        assertTrue(printed.stream().anyMatch(line -> line.matches("after \\(.*\\) - Shapes: 1, Tags: 1")), printed::toString);
        assertEquals(List.of("0.000 0.000 0.000  rgba 1.00 0.00 0.00 1.00"), drawnBoxes(printed));
        assertEquals(1, count(printed, "entities drawn: 0"));
    }

    @Test
    void tagBookkeeping() {
        DebugBox unit = new DebugBox(new class_238(0, 0, 0, 1, 1, 1), DebugRenderer.Color.RED);
        DebugBox far = new DebugBox(new class_238(5, 0, 0, 6, 1, 1), DebugRenderer.Color.RED);
        DebugRenderer.box(unit.box()).tags("a", "b").add();
        DebugRenderer.box(far.box()).tags("a", "b").add();
        DebugRenderer.vector(new class_243(0, 0, 0), new class_243(1, 0, 0)).tags("a").add();
        // deleteShape and clearShapes detach one tag, and keep a shape while it has another.
        assertTrue(DebugRenderer.deleteShape("a", DebugBox.class, 0));
        // The lookup is given the local DebugBox, not an object from add(), so the shape is found
        // by an equal value.
        assertEquals(List.of("b"), DebugRenderer.getTagsForShape(unit));
        // Only far still has tag a, so one box is cleared from it.
        assertEquals(1, DebugRenderer.clearShapes("a", DebugBox.class));
        assertEquals(List.of("b"), DebugRenderer.getTagsForShape(far));
        // Both boxes carry b, and with no tag left they are gone from the list.
        assertEquals(2, DebugRenderer.clearShapes("b", DebugBox.class));
        assertEquals(List.of(), DebugRenderer.listShapes(DebugBox.class));
        // "all" takes every shape of the type, whatever its tags.
        DebugRenderer.box(unit.box()).tags("c", "d").add();
        assertEquals(1, DebugRenderer.clearShapes("all", DebugBox.class));
        assertEquals(1, DebugRenderer.listShapes(DebugVector.class).size());
        // clear takes a tag's shapes out of every other tag too.
        DebugRenderer.box(unit.box()).tags("c", "d").add();
        DebugRenderer.clear("d");
        assertEquals(0, DebugRenderer.clearShapes("c", DebugBox.class));
    }
}
