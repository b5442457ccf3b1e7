package com.belnodex.debug;

import com.belnodex.debug.client.filter.DebugFilterSystem;
import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.belnodex.debug.client.render.renderers.GrimDebugRenderer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;

import standin.Client;

/**
 * Tests run under the loader stand-in, which started the mod once for the JVM; each test plays
 * lines into a new stand-in client, after the mod's shapes, filters and snapshots are emptied.
 */
abstract class ModTest {
    /**
     * Shapes, filters, snapshots and the entity switch are static and outlive a test, so every
     * test first resets them.
     */
    @BeforeEach
    void emptyMod() {
        DebugRenderer.clearAll();
        DebugRenderer.returnToPresent();
        // A list line starts with the snapshot's name followed by " (".
        DebugRenderer.listSnapshots().forEach(info -> DebugRenderer.deleteSnapshot(info.substring(0, info.indexOf(" ("))));
        DebugFilterSystem.clearRules();
        GrimDebugRenderer.clearAutoSnapshots();
        play("/ldebug render entities on");
    }

    static List<String> play(String... lines) {
        // A new client for each call; the mod's state still carries over between calls in one
        // test.
        Client client = new Client();
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.addAll(client.run(line));
        }
        return printed;
    }

    /** The command for a unit box whose low corner is at (x, 0, 0). */
    static String renderBox(int x) {
        return String.format("/renderbox \"SimpleCollisionBox{minX=%d.0, minY=0.0, minZ=0.0, maxX=%d.0, maxY=1.0, maxZ=1.0}\"", x, x + 1);
    }

    /** The low corner of each box a frame drew: the first vertex after each box's batch line. */
    static List<String> drawnBoxes(List<String> printed) {
        List<String> corners = new ArrayList<>();
        for (int i = 0; i < printed.size(); i++) {
            if (printed.get(i).equals("batch lines: 24 vertices")) {
                // The line after a 24-vertex batch is its first vertex, the box's low corner.
                corners.add(printed.get(i + 1).trim());
            }
        }
        // Sorted, so tests need not rely on the order shapes are drawn.
        corners.sort(null);
        return corners;
    }

    /** The packet line for a grim:debug_hitbox payload with the bytes the writer puts. */
    static String grimPacket(Consumer<ByteBuf> writer) {
        ByteBuf buf = Unpooled.buffer();
        writer.accept(buf);
        // The payload goes into the packet line as a hex dump of the bytes written.
        return "packet grim:debug_hitbox " + ByteBufUtil.hexDump(buf);
    }

    /** Version 1 header (reach 4.5), base (0, 64, 0), one ray of eye height 1.62 along +z. */
    static ByteBuf oneRay(ByteBuf buf, int globalFlags) {
        // Layout: version, global flags, reach, base x y z, ray count, then per ray its height and
        // x y z direction.
        return buf.writeByte(1).writeByte(globalFlags).writeDouble(4.5)
                .writeDouble(0).writeDouble(64).writeDouble(0)
                .writeByte(1).writeDouble(1.62).writeDouble(0).writeDouble(0).writeDouble(1);
    }

    /**
     * A hitbox's corners, min then max; callers write its two leading bytes first.
     */
    static ByteBuf box(ByteBuf buf, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return buf.writeDouble(minX).writeDouble(minY).writeDouble(minZ).writeDouble(maxX).writeDouble(maxY).writeDouble(maxZ);
    }

    static long count(List<String> printed, String line) {
        return printed.stream().filter(line::equals).count();
    }
}
