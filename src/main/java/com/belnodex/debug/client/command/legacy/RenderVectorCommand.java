/*
 * Adds a client-side "rendervector <input>" command that forwards text beginning with "origin" to
 * ParseUtils.parseVector. Apart from the prefix test, the string reaches the parser unchanged. The
 * return value is ignored and no feedback is sent, so any visible result or error reporting comes
 * from parseVector itself.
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
 * Command: Parse and render a vector string starting with "origin"
 */
@Environment(EnvType.CLIENT)
public class RenderVectorCommand {

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("rendervector")
                .then(ClientCommandManager.argument("input", StringArgumentType.string())
                        .executes(this::execute))));
    }

    private int execute(CommandContext<FabricClientCommandSource> context) {
        String input = StringArgumentType.getString(context, "input");
        // Case-sensitive prefix test: "Origin ..." or a leading space fails it, and the command
        // then silently returns success.
        if (input.startsWith("origin")) {
            ParseUtils.parseVector(input);
        }

        return Command.SINGLE_SUCCESS;
    }
}
