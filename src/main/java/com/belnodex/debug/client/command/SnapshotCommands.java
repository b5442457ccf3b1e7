/*
 * Builds the client command tree ldebug snapshot for creating, loading, deleting and listing saved
 * renderer states, and for returning to live rendering. An auto subtree clears or describes the
 * automatic snapshots counted by GrimDebugRenderer. Manual snapshot handlers call static methods
 * on DebugRenderer, the auto handlers call GrimDebugRenderer, and every handler echoes its result
 * in chat. The tree is built once and attached to the dispatcher root on each registration event,
 * merging with any other ldebug node.
 */
package com.belnodex.debug.client.command;

import com.belnodex.debug.client.render.renderers.DebugRenderer;
import com.belnodex.debug.client.render.renderers.GrimDebugRenderer;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class SnapshotCommands {

    public void register() {
        // In this tree, create takes an optional name and passes null when the name is omitted.
        // load and delete have no command without a name, so they always need one.
        LiteralCommandNode<FabricClientCommandSource> snapshots = ClientCommandManager.literal("ldebug").build();

        // Base snapshot command
        LiteralCommandNode<FabricClientCommandSource> snapshotNode = ClientCommandManager.literal("snapshot").build();

        // Create snapshot
        snapshotNode.addChild(ClientCommandManager.literal("create")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .executes(context -> createSnapshot(context, StringArgumentType.getString(context, "name"))))
                .executes(context -> createSnapshot(context, null)).build());

        // Load snapshot
        snapshotNode.addChild(ClientCommandManager.literal("load")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .executes(context -> loadSnapshot(context, StringArgumentType.getString(context, "name"))))
                .build());

        // Delete snapshot
        snapshotNode.addChild(ClientCommandManager.literal("delete")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                        .executes(context -> deleteSnapshot(context, StringArgumentType.getString(context, "name"))))
                .build());

        // List snapshots
        snapshotNode.addChild(ClientCommandManager.literal("list")
                .executes(SnapshotCommands::listSnapshots).build());

        // Return to present
        snapshotNode.addChild(ClientCommandManager.literal("present")
                .executes(SnapshotCommands::returnToPresent).build());

        // Automatic snapshot commands
        LiteralCommandNode<FabricClientCommandSource> autoNode = ClientCommandManager.literal("auto").build();

        // auto has no command of its own; only its clear and info children execute.
        autoNode.addChild(ClientCommandManager.literal("clear")
                .executes(SnapshotCommands::clearAutoSnapshots).build());

        autoNode.addChild(ClientCommandManager.literal("info")
                .executes(SnapshotCommands::showAutoSnapshotInfo).build());

        snapshotNode.addChild(autoNode);

        snapshots.addChild(snapshotNode);

        // The same prebuilt node instance is attached each time the event fires.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.getRoot().addChild(snapshots);
        });
    }

    private static int createSnapshot(CommandContext<FabricClientCommandSource> context, String name) {
        // The feedback shows the name returned by the renderer, not the argument, so an unnamed
        // create still reports the name that was actually used.
        String snapshotName = DebugRenderer.createSnapshot(name);
        context.getSource().sendFeedback(class_2561.method_43470("Created snapshot: " + snapshotName));
        return 1;
    }

    private static int loadSnapshot(CommandContext<FabricClientCommandSource> context, String name) {
        // Both load and delete use the renderer's boolean to choose between success feedback and a
        // not-found error, returning 1 or 0.
        if (DebugRenderer.loadSnapshot(name)) {
            context.getSource().sendFeedback(class_2561.method_43470("Loaded snapshot: " + name));
            return 1;
        } else {
            context.getSource().sendError(class_2561.method_43470("Snapshot not found: " + name));
            return 0;
        }
    }

    private static int deleteSnapshot(CommandContext<FabricClientCommandSource> context, String name) {
        if (DebugRenderer.deleteSnapshot(name)) {
            context.getSource().sendFeedback(class_2561.method_43470("Deleted snapshot: " + name));
            return 1;
        } else {
            context.getSource().sendError(class_2561.method_43470("Snapshot not found: " + name));
            return 0;
        }
    }

    private static int listSnapshots(CommandContext<FabricClientCommandSource> context) {
        List<String> snapshots = DebugRenderer.listSnapshots();
        if (snapshots.isEmpty()) {
            context.getSource().sendFeedback(class_2561.method_43470("No snapshots available"));
        } else {
            // The current snapshot name is printed above the list only when at least one snapshot
            // exists.
            context.getSource().sendFeedback(class_2561.method_43470("Current: " + DebugRenderer.getCurrentSnapshotName()));
            snapshots.forEach(info -> context.getSource().sendFeedback(class_2561.method_43470(info)));
        }
        // Returns the snapshot count, so an empty list gives 0.
        return snapshots.size();
    }

    private static int returnToPresent(CommandContext<FabricClientCommandSource> context) {
        // Always reports success, without checking whether a snapshot was loaded.
        DebugRenderer.returnToPresent();
        context.getSource().sendFeedback(class_2561.method_43470("Returned to present time"));
        return 1;
    }

    private static int clearAutoSnapshots(CommandContext<FabricClientCommandSource> context) {
        GrimDebugRenderer.clearAutoSnapshots();
        context.getSource().sendFeedback(class_2561.method_43470("Cleared all automatic snapshots"));
        return 1;
    }

    private static int showAutoSnapshotInfo(CommandContext<FabricClientCommandSource> context) {
        int count = GrimDebugRenderer.getAutoSnapshotCount();
        String latest = GrimDebugRenderer.getLatestSnapshotName();
        // Shows the count against MAX_SNAPSHOTS, then a newline and the latest name. For example,
        // 3 snapshots with no latest name prints "Auto snapshots: 3/" followed by the maximum, and
        // then "Latest: none".
        context.getSource().sendFeedback(class_2561.method_43470(
                String.format("Auto snapshots: %d/%d\nLatest: %s",
                        count,
                        GrimDebugRenderer.MAX_SNAPSHOTS,
                        latest != null ? latest : "none")));
        return 1;
    }
}
