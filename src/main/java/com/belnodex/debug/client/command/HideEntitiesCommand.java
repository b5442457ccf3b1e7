/*
 * Registers ldebug render entities with on, off and toggle. These set one public static flag that
 * other code can read to decide whether entities are drawn. The flag is inverted relative to the
 * wording: on clears hideEntities and off sets it.
 */
package com.belnodex.debug.client.command;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class HideEntitiesCommand {
    /**
     * Starts false, so entities render until a command turns them off. Nothing here saves the
     * value, so it resets on each launch.
     */
    public static boolean hideEntities = false;

    public void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // dispatcher.register builds the node from this builder and merges it into any
            // existing ldebug literal. The other command classes attach prebuilt nodes instead.
            dispatcher.register(ClientCommandManager.literal("ldebug")
                    .then(ClientCommandManager.literal("render")
                            .then(ClientCommandManager.literal("entities")
                                    .then(ClientCommandManager.literal("on")
                                            .executes(context -> {
                                                hideEntities = false;
                                                context.getSource().sendFeedback(class_2561.method_43470("Entity rendering is now ON"));
                                                return 1;
                                            }))
                                    .then(ClientCommandManager.literal("off")
                                            .executes(context -> {
                                                hideEntities = true;
                                                context.getSource().sendFeedback(class_2561.method_43470("Entity rendering is now OFF"));
                                                return 1;
                                            }))
                                    .then(ClientCommandManager.literal("toggle")
                                            .executes(context -> {
                                                // Toggle reports the state after flipping. For
                                                // example, false becomes true and the message reads
                                                // OFF.
                                                hideEntities = !hideEntities;
                                                context.getSource().sendFeedback(class_2561.method_43470("Entity rendering is now " + (hideEntities ? "OFF" : "ON")));
                                                return 1;
                                            })))));
        });
    }
}
