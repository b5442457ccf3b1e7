/*
 * Adds a client-side "rendergrim" command that empties the renderer's "grim_hitboxes" and
 * "grim_rays" collections and then sends "Grim debug rendering enabled". Its only state change is
 * the two DebugRenderer.clear calls. The feedback is sent after both of those calls have returned.
 * Collections other than these two are not touched.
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
 * Command: Reset the grim hitbox and ray collections
 */
@Environment(EnvType.CLIENT)
public class RenderGrimCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("rendergrim")
                .executes(this::execute)));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        // Clear both collections
        DebugRenderer.clear("grim_hitboxes");
        DebugRenderer.clear("grim_rays");

        // The message is fixed text and is sent regardless of whether either collection held
        // anything.
        context.getSource().sendFeedback(class_2561.method_43470("Grim debug rendering enabled"));
        return Command.SINGLE_SUCCESS;
    }
}
