/*
 * Adds a client-side "listvectors" command that asks DebugRenderer.listShapes for one description
 * string per DebugVector and relays each string as a separate feedback line. It passes only the
 * shape class and no collection name, unlike "clearvectors" and "removevector", which target
 * "default". The lines appear in the order of the returned list.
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
 * Command: List all vectors
 */
@Environment(EnvType.CLIENT)
public class ListVectorsCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("listvectors")
                .executes(this::execute)));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        List<String> shapeList = DebugRenderer.listShapes(DebugRenderer.DebugVector.class);
        // When the list is empty the loop sends nothing, and success is still returned, so the
        // player gets no output.
        for (String shapeInfo : shapeList) {
            context.getSource().sendFeedback(class_2561.method_43470(shapeInfo));
        }
        return Command.SINGLE_SUCCESS;
    }
}
