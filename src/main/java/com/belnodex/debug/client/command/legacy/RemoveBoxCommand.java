/*
 * Adds a client-side "removebox <index>" command that deletes one box by position from the
 * "default" collection. register() attaches an integer argument node under the literal and puts
 * executes only on that node, so typing the bare literal is not a complete command. The boolean
 * from DebugRenderer.deleteShape chooses between the success message and the error.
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
 * Command: Remove a box by index from the default collection
 */
@Environment(EnvType.CLIENT)
public class RemoveBoxCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("removebox")
                .then(ClientCommandManager.argument("index", IntegerArgumentType.integer(0))
                        .executes(this::execute))));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        int index = IntegerArgumentType.getInteger(context, "index");
        if (DebugRenderer.deleteShape("default", DebugRenderer.DebugBox.class, index)) {
            context.getSource().sendFeedback(class_2561.method_43470("Removed box at index " + index));
        } else {
            context.getSource().sendError(class_2561.method_43470("Invalid box index"));
        }
        // Returns 1 even after "Invalid box index", so the failure shows only as the red message,
        // not in the command's result value.
        return Command.SINGLE_SUCCESS;
    }

}
