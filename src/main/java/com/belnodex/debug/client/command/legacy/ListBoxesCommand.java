/*
 * Adds a client-side "listboxes" command that asks DebugRenderer.listShapes for one description
 * string per DebugBox and sends each string back as its own feedback line. No collection name is
 * passed here, unlike the clear and remove commands, which name "default". The order of the lines
 * is the order of the returned list.
 */
package com.belnodex.debug.client.command.legacy;

import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * Command: List all boxes
 */
@Environment(EnvType.CLIENT)
public class ListBoxesCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("listboxes")
                .executes(this::execute)));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        List<String> shapeList = DebugRenderer.listShapes(DebugRenderer.DebugBox.class);
        // An empty list sends no message at all, yet the command still returns success, so the
        // player sees nothing.
        for (String shapeInfo : shapeList) {
            context.getSource().sendFeedback(class_2561.method_43470(shapeInfo));
        }
        return Command.SINGLE_SUCCESS;
    }
}
