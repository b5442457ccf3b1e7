/*
 * Adds a client-side "renderbox <input>" command that passes text beginning with
 * "SimpleCollisionBox" on to ParseUtils.parseBox. The command only forwards the string; it sends
 * no feedback and ignores whatever parseBox returns. What gets drawn, and how malformed text is
 * handled, is left to parseBox.
 */
package com.belnodex.debug.client.command.legacy;

import com.belnodex.debug.client.ParseUtils;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/**
 * Command: Parse and render a SimpleCollisionBox string
 */
@Environment(EnvType.CLIENT)
public class RenderBoxCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("renderbox")
                .then(ClientCommandManager.argument("input", StringArgumentType.string())
                        .executes(this::execute))));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        String input = StringArgumentType.getString(context, "input");


        // The check is case-sensitive and exact at the start. Input with any other prefix is
        // dropped silently and still reports success.
        if (input.startsWith("SimpleCollisionBox")) {
            ParseUtils.parseBox(input);
        }
        return Command.SINGLE_SUCCESS;
    }
}
