/*
 * Adds a client-side "clearvectors" command that empties vector shapes from the renderer's
 * "default" collection and reports the count removed. It mirrors the box version, and only the
 * class argument differs. Which shapes go is therefore decided by DebugRenderer.clearShapes
 * matching against DebugRenderer.DebugVector. The number it returns is the one shown in the
 * feedback.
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
 * Command: Clear all vectors from the default collection
 */
@Environment(EnvType.CLIENT)
public class ClearVectorsCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("clearvectors")
                .executes(this::execute)));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        int count = DebugRenderer.clearShapes("default", DebugRenderer.DebugVector.class);
        context.getSource().sendFeedback(class_2561.method_43470("Cleared " + count + " vectors"));
        return Command.SINGLE_SUCCESS;
    }
}
