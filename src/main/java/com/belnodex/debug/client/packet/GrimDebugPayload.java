/*
 * A client-side custom payload that is only ever decoded. CODEC reads a buffer into a base
 * position, a list of RayTrace entries, a list of HitboxData entries, a prediction flag and a
 * reach distance. encode always throws. The constructor copies the given lists into the payload's
 * own lists. The getters hand back those internal lists directly.
 */
package com.belnodex.debug.client.packet;

import com.belnodex.debug.client.render.RenderLayerFactory;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

@Environment(EnvType.CLIENT)
public class GrimDebugPayload implements class_8710 {
    public static final class_8710.class_9154<GrimDebugPayload> ID = new class_8710.class_9154<>(RenderLayerFactory.createIdentifier("grim", "debug_hitbox"));
    private final class_243 basePos;
    private final List<RayTrace> rayTraces = new ArrayList<>();
    private final List<HitboxData> hitboxes = new ArrayList<>();
    private final boolean isPrediction;
    private final double reachDistance;

    public GrimDebugPayload(class_243 basePos, List<RayTrace> rayTraces, List<HitboxData> hitboxes, boolean isPrediction, double reachDistance) {
        this.basePos = basePos;
        // The lists are copied, so later changes to the caller's lists do not reach the payload.
        this.rayTraces.addAll(rayTraces);
        this.hitboxes.addAll(hitboxes);
        this.isPrediction = isPrediction;
        this.reachDistance = reachDistance;
    }

    public static final class_9139<class_2540, GrimDebugPayload> CODEC = new class_9139<>() {
        @Override
        public void encode(class_2540 buf, GrimDebugPayload payload) {
            throw new UnsupportedOperationException("Client doesn't send this packet");
        }

        @Override
        public GrimDebugPayload decode(class_2540 buf) {
            try {
                // Wire order: version byte, flag byte, a reach double only when the version is at
                // least 1, three base-position doubles, the ray count and rays, then the hitbox
                // count and hitboxes.
                byte version = buf.readByte();
                byte globalFlags = buf.readByte();
                final boolean isPrediction = (globalFlags & 1) != 0;

                // This default applies to version 0. Because the byte is signed, it also applies
                // to raw values 128 to 255, which read as negative.
                double reachDistance = 3.0;
                if (version >= 1) {
                    reachDistance = buf.readDouble();
                }

                class_243 basePos = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());

                List<RayTrace> rayTraces = new ArrayList<>();
                // Each ray is four doubles: eye height, then x, y and z of the look vector. A
                // count of zero or less adds no rays.
                int rayCount = buf.method_10816();
                for (int i = 0; i < rayCount; i++) {
                    double eyeHeight = buf.readDouble();
                    class_243 lookVec = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
                    rayTraces.add(new RayTrace(eyeHeight, lookVec));
                }

                List<HitboxData> hitboxes = new ArrayList<>();
                int hitboxCount = buf.method_10816();
                for (int i = 0; i < hitboxCount; i++) {
                    int entityId = buf.method_10816();
                    byte flags = buf.readByte();

                    // Bit value 2 means no box follows. HitboxData.isNoCollision tests the same
                    // bit, so such entries always hold a null box. Example: flags 3 marks a target
                    // entry that is only the entity id and the flag byte.
                    if ((flags & 2) == 0) {
                        class_238 box = new class_238(
                                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                                buf.readDouble(), buf.readDouble(), buf.readDouble()
                        );
                        hitboxes.add(new HitboxData(entityId, flags, box));
                    } else {
                        hitboxes.add(new HitboxData(entityId, flags, null));
                    }
                }

                return new GrimDebugPayload(basePos, rayTraces, hitboxes, isPrediction, reachDistance);
            } catch (Exception e) {
                // Any failure, including reading past the end of the data, is rethrown with the
                // reader and writer indexes, which show where decoding stopped within the buffer.
                throw new RuntimeException("Failed to decode GrimDebugPayload at index " + buf.readerIndex() + "/" + buf.writerIndex(), e);
            }
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public class_243 getBasePos() {
        return basePos;
    }

    public List<RayTrace> getRayTraces() {
        return rayTraces;
    }

    public List<HitboxData> getHitboxes() {
        return hitboxes;
    }

    public boolean isPrediction() {
        return isPrediction;
    }

    public double getReachDistance() {
        return reachDistance;
    }
}
