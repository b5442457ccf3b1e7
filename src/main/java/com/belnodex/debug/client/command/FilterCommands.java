/*
 * Builds the client command tree ldebug filter with add, remove, toggle, list and clear
 * subcommands. Each subcommand calls a static method of DebugFilterSystem and reports the outcome
 * in chat. The tree is built once as detached nodes inside register. It is then attached to the
 * dispatcher root each time the client command registration event fires. Handlers return 1 on
 * success and 0 on failure, except list, which returns the number of rules it reported.
 */
package com.belnodex.debug.client.command;

import com.belnodex.debug.client.filter.DebugFilterSystem;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class FilterCommands {

    public void register() {
        // This separate ldebug node merges with any other ldebug node of the same name when it is
        // added to the root, so several command classes can share the prefix.
        LiteralCommandNode<FabricClientCommandSource> filters = ClientCommandManager.literal("ldebug").build();

        LiteralCommandNode<FabricClientCommandSource> filterNode = ClientCommandManager.literal("filter").build();

        // Arguments come in the order name, type, tags. tags is greedy and takes the rest of the
        // line, so "add walls EXCLUDE box vector" gives the name walls, the type EXCLUDE and the
        // tags "box vector".
        filterNode.addChild(ClientCommandManager.literal("add")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .then(ClientCommandManager.argument("type", StringArgumentType.word())
                                .then(ClientCommandManager.argument("tags", StringArgumentType.greedyString())
                                        .executes(FilterCommands::addFilter)))).build());

        filterNode.addChild(ClientCommandManager.literal("remove")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .executes(FilterCommands::removeFilter)).build());

        filterNode.addChild(ClientCommandManager.literal("toggle")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .executes(FilterCommands::toggleFilter)).build());

        filterNode.addChild(ClientCommandManager.literal("list")
                .executes(FilterCommands::listFilters).build());

        filterNode.addChild(ClientCommandManager.literal("clear")
                .executes(FilterCommands::clearFilters).build());

        filters.addChild(filterNode);
        // The same prebuilt node instance is attached on every firing of the event, rather than a
        // fresh copy.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.getRoot().addChild(filters);
        });
    }

    private static int addFilter(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        String typeStr = StringArgumentType.getString(context, "type");
        String tagsStr = StringArgumentType.getString(context, "tags");

        try {
            // Upper-casing with Locale.ROOT makes "exclude" match regardless of the system locale.
            // An unknown word makes valueOf throw IllegalArgumentException, which is caught below.
            DebugFilterSystem.FilterType type = DebugFilterSystem.FilterType.valueOf(typeStr.toUpperCase(Locale.ROOT));
            // Splitting on runs of whitespace means "a   b" yields two tags, a and b.
            String[] tags = tagsStr.split("\\s+");
            DebugFilterSystem.addRule(name, type, tags);
            context.getSource().sendFeedback(class_2561.method_43470("Added filter: " + name));
            return 1;
        } catch (IllegalArgumentException e) {
            context.getSource().sendError(class_2561.method_43470("Invalid filter type. Use: INCLUDE, EXCLUDE, or REQUIRE_ALL"));
            return 0;
        }
    }

    private static int removeFilter(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        // removeRule's boolean result chooses between success feedback and a not-found error.
        // toggleFilter below follows the same pattern.
        if (DebugFilterSystem.removeRule(name)) {
            context.getSource().sendFeedback(class_2561.method_43470("Removed filter: " + name));
            return 1;
        } else {
            context.getSource().sendError(class_2561.method_43470("Filter not found: " + name));
            return 0;
        }
    }

    private static int toggleFilter(CommandContext<FabricClientCommandSource> context) {
        String name = StringArgumentType.getString(context, "name");
        if (DebugFilterSystem.toggleRule(name)) {
            context.getSource().sendFeedback(class_2561.method_43470("Toggled filter: " + name));
            return 1;
        } else {
            context.getSource().sendError(class_2561.method_43470("Filter not found: " + name));
            return 0;
        }
    }

    private static int listFilters(CommandContext<FabricClientCommandSource> context) {
        List<String> filters = DebugFilterSystem.listRules();
        if (filters.isEmpty()) {
            context.getSource().sendFeedback(class_2561.method_43470("No filters active"));
        } else {
            context.getSource().sendFeedback(class_2561.method_43470("Active filters:"));
            filters.forEach(info -> context.getSource().sendFeedback(class_2561.method_43470("- " + info)));
        }
        // The command result is the rule count, so an empty list returns 0 even though feedback
        // was sent.
        return filters.size();
    }

    private static int clearFilters(CommandContext<FabricClientCommandSource> context) {
        // Always reports success, whether or not any rules existed.
        DebugFilterSystem.clearRules();
        context.getSource().sendFeedback(class_2561.method_43470("Cleared all filters"));
        return 1;
    }
}
