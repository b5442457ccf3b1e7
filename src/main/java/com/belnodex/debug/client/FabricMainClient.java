/*
 * Client entry point that wires the debug tools into Fabric. Each command class registers its own
 * command nodes. The server-to-client debug payload type is registered with its codec, and a
 * receiver hands every decoded payload to GrimDebugRenderer.handleDebugPayload. A world-render
 * hook makes DebugRenderer draw its shapes every frame after translucent geometry.
 */
package com.belnodex.debug.client;

import com.belnodex.debug.client.command.FilterCommands;
import com.belnodex.debug.client.command.HideEntitiesCommand;
import com.belnodex.debug.client.command.SnapshotCommands;
import com.belnodex.debug.client.command.legacy.ClearBoxesCommand;
import com.belnodex.debug.client.command.legacy.ClearVectorsCommand;
import com.belnodex.debug.client.command.legacy.ListBoxesCommand;
import com.belnodex.debug.client.command.legacy.ListVectorsCommand;
import com.belnodex.debug.client.command.legacy.RemoveBoxCommand;
import com.belnodex.debug.client.command.legacy.RemoveVectorCommand;
import com.belnodex.debug.client.command.legacy.RenderBoxCommand;
import com.belnodex.debug.client.command.legacy.RenderGrimCommand;
import com.belnodex.debug.client.command.legacy.RenderVectorCommand;
import com.belnodex.debug.client.packet.GrimDebugPayload;
import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.belnodex.debug.client.render.renderers.GrimDebugRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

@Environment(EnvType.CLIENT)
public class FabricMainClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // Register commands
        new RenderBoxCommand().register();
        new RenderVectorCommand().register();
        new ListBoxesCommand().register();
        new ListVectorsCommand().register();
        new RemoveBoxCommand().register();
        new RemoveVectorCommand().register();
        new ClearBoxesCommand().register();
        new ClearVectorsCommand().register();
        new RenderGrimCommand().register();
        // Snapshot and filter commands attach prebuilt ldebug nodes, and the entity command
        // registers another ldebug literal. Brigadier merges children with the same name, so all
        // of them end up under one ldebug prefix.
        new SnapshotCommands().register();
        new FilterCommands().register();
        new HideEntitiesCommand().register();

        // The payload type and its codec are registered before the receiver below, so that packets
        // with this ID have a known type to decode into.
        PayloadTypeRegistry.playS2C().register(GrimDebugPayload.ID, GrimDebugPayload.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(GrimDebugPayload.ID, (payload, context) ->
                GrimDebugRenderer.handleDebugPayload(payload));

        // AFTER_TRANSLUCENT fires once per rendered world frame, after translucent geometry. The
        // renderer draws with that frame's matrix stack.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            DebugRenderer.render(context.matrixStack());
        });
    }
}
