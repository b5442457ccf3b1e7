/*
 * Checks that the mod is started: mixins merged into three game classes, the grim payload
 * registered with its receiver, and every command answering on an empty state.
 */
package com.belnodex.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.belnodex.debug.client.packet.GrimDebugPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1675;
import net.minecraft.class_310;
import net.minecraft.class_898;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class StartTest extends ModTest {
    @Test
    void theLoaderStartsTheModWithItsMixinsCommandsPayloadAndRenderHook() {
        // A method marked MixinMerged in a class shows that a mixin was applied to it.
        for (Class<?> target : List.of(class_310.class, class_898.class, class_1675.class)) {
            assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(MixinMerged.class)),
                    "no mixin applied to " + target);
        }
        // The payload's codec must be registered for server-to-client play, and a receiver bound
        // to the same ID.
        assertTrue(PayloadTypeRegistry.playS2C().codecs.containsKey(GrimDebugPayload.ID));
        assertTrue(ClientPlayNetworking.receivers.containsKey(GrimDebugPayload.ID));

        // "none" parses as neither a box nor a vector, so those two lines print nothing; the other
        // commands report on an empty state.
        List<String> printed = play("/renderbox none", "/rendervector none", "/listboxes", "/listvectors",
                "/removebox 0", "/removevector 0", "/clearboxes", "/clearvectors", "/rendergrim",
                "/ldebug snapshot list", "/ldebug filter list", "/ldebug render entities on", "frame");
        assertEquals(List.of("error: Invalid box index", "error: Invalid vector index", "Cleared 0 boxes",
                "Cleared 0 vectors", "Grim debug rendering enabled", "No snapshots available", "No filters active",
                "Entity rendering is now ON", "entities drawn: 0"), printed);
    }
}
