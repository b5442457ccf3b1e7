/*
 * Adds a client-side "clearboxes" command that empties the box shapes from the renderer's
 * "default" collection and tells the player how many were removed. register() only hooks the
 * Fabric client command registration event, so the literal exists once that event fires. The
 * command then runs execute, which takes the count returned by DebugRenderer.clearShapes and
 * echoes it back.
 */
package com.belnodex.debug.client.command.legacy;

import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * Command: Clear all boxes from the default collection
 */
@Environment(EnvType.CLIENT)
public class ClearBoxesCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("clearboxes")
                .executes(this::execute)));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        int count = DebugRenderer.clearShapes("default", DebugRenderer.DebugBox.class);
        context.getSource().sendFeedback(class_2561.method_43470("Cleared " + count + " boxes"));
        // Success is returned whatever count came back, zero included.
        return Command.SINGLE_SUCCESS;
    }
}
