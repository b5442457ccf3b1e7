/*
 * Adds a client-side "removevector <index>" command that deletes one vector by position from the
 * "default" collection. The integer argument is the only node that executes, so the bare literal
 * alone is not accepted as a complete command. DebugRenderer.deleteShape's boolean decides whether
 * the player gets the removal message or the error text.
 */
package com.belnodex.debug.client.command.legacy;

import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * Command: Remove a vector by index from the default collection
 */
@Environment(EnvType.CLIENT)
public class RemoveVectorCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("removevector")
                .then(ClientCommandManager.argument("index", IntegerArgumentType.integer(0))
                        .executes(this::execute))));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        int index = IntegerArgumentType.getInteger(context, "index");
        if (DebugRenderer.deleteShape("default", DebugRenderer.DebugVector.class, index)) {
            context.getSource().sendFeedback(class_2561.method_43470("Removed vector at index " + index));
        } else {
            context.getSource().sendError(class_2561.method_43470("Invalid vector index"));
        }
        // Success is returned on both branches, so callers of the command cannot tell a bad index
        // from the result value.
        return Command.SINGLE_SUCCESS;
    }

}
