/*
 * Turns each non-prediction GrimDebugPayload into debug shapes. Before drawing, it saves the
 * current shapes as an automatically named snapshot, clears the previous grim tags, then adds one
 * vector per ray trace and one box per collidable hitbox. Auto snapshot names go into a FIFO queue
 * capped at MAX_SNAPSHOTS, and the oldest is deleted from DebugRenderer when the cap is passed.
 */
package com.belnodex.debug.client.render.renderers;

import com.belnodex.debug.client.packet.GrimDebugPayload;
import com.belnodex.debug.client.packet.HitboxData;
import com.belnodex.debug.client.packet.RayTrace;

import java.time.LocalDateTime;
import java.util.Deque;
import java.util.LinkedList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public class GrimDebugRenderer {


    private static final DebugRenderer.Color NORMAL_BOX_COLOR = DebugRenderer.Color.RED;
    private static final DebugRenderer.Color TARGET_BOX_COLOR = new DebugRenderer.Color(0.0f, 1.0f, 0.0f, 0.5f);
    private static final DebugRenderer.Color RAY_COLOR = new DebugRenderer.Color(0.0f, 0.0f, 1.0f, 0.75f);

    /**
     * With 100 names queued, the 101st snapshot causes the oldest to be deleted, so the queue
     * stays at 100.
     */
    public static final int MAX_SNAPSHOTS = 100;

    /**
     * Appended to names so that snapshots taken within the same second stay distinct;
     * clearAutoSnapshots resets it.
     */
    private static int snapshotCounter = 0;
    /**
     * Holds only names created here, oldest at the head.
     */
    private static Deque<String> snapshotQueue = new LinkedList<>();


    public static void handleDebugPayload(GrimDebugPayload payload) {
        // Prediction payloads are ignored entirely, with no snapshot and no clearing.
        if (payload.isPrediction()) return;

        System.out.println("\n=== New Debug Payload Received ===");


        // Taken before clearing, so the snapshot holds the previous payload's shapes.
        createAutoSnapshot();


        System.out.println("Clearing previous debug data...");
        // clear also removes these boxes from the target and non-target lists.
        DebugRenderer.clear("grim_hitboxes");
        DebugRenderer.clear("grim_rays");


        System.out.println("Processing " + payload.getRayTraces().size() + " ray traces...");
        for (RayTrace ray : payload.getRayTraces()) {
            // The origin is derived from the payload's base position and the ray's eye height.
            class_243 origin = payload.getBasePos()
                    .method_1031(0.0, ray.eyeHeight(), 0.0);

            // Every ray is drawn with the payload's reach distance as its length.
            DebugRenderer.vector(origin, ray.lookVec())
                    .tag("grim_rays")
                    .color(RAY_COLOR)
                    .length(payload.getReachDistance())
                    .add();
        }


        System.out.println("Processing " + payload.getHitboxes().size() + " hitboxes...");
        for (HitboxData hitbox : payload.getHitboxes()) {
            // Hitboxes without collision or without a box are skipped.
            if (hitbox.isNoCollision() || hitbox.box() == null) {
                continue;
            }

            DebugRenderer.box(hitbox.box())
                    .tags("grim_hitboxes", hitbox.isTarget() ? "target" : "non-target")
                    .color(hitbox.isTarget() ? TARGET_BOX_COLOR : NORMAL_BOX_COLOR)
                    .add();
        }
    }

    private static String createAutoSnapshotName() {
        LocalDateTime now = LocalDateTime.now();
        // At 14:05:09 with the counter at 7, this gives "grim_auto_140509_7".
        return String.format("grim_auto_%02d%02d%02d_%d",
                now.getHour(), now.getMinute(), now.getSecond(),
                snapshotCounter++);
    }

    public static void createAutoSnapshot() {
        String name = createAutoSnapshotName();
        DebugRenderer.createSnapshot(name);
        snapshotQueue.offer(name);


        if (snapshotQueue.size() > MAX_SNAPSHOTS) {
            String oldestSnapshot = snapshotQueue.poll();
            DebugRenderer.deleteSnapshot(oldestSnapshot);
        }
    }

    public static int getAutoSnapshotCount() {
        return snapshotQueue.size();
    }

    /**
     * Names are polled as they are deleted, so the queue ends empty.
     */
    public static void clearAutoSnapshots() {
        while (!snapshotQueue.isEmpty()) {
            DebugRenderer.deleteSnapshot(snapshotQueue.poll());
        }
        snapshotCounter = 0;
    }

    public static String getLatestSnapshotName() {
        // New snapshots join at the tail, so the latest is the last one.
        return snapshotQueue.peekLast();
    }

}
