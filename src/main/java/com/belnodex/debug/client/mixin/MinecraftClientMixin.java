/*
 * Runs at the head of doAttack on the class_310 instance and records each attack attempt as debug
 * shapes. It first clears the shapes tagged attack_raytrace and attack_target, so only the latest
 * attempt stays under those tags. When the camera entity and client.field_1687 are both non-null,
 * it draws a white vector from startPos along lookVec, with length equal to the reach value. It
 * then recomputes client.field_1765 and checks that the result matches the earlier value. If the
 * result is an entity hit, it boxes that entity. It finally saves all shapes that share a
 * timestamped tag as a named snapshot.
 */
package com.belnodex.debug.client.mixin;

import com.belnodex.debug.client.render.renderers.DebugRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Inject(method = "doAttack", at = @At("HEAD"))
    private void onAttack(CallbackInfoReturnable<Boolean> cir) {
        class_310 client = (class_310) (Object) this;
        class_1297 camera = client.method_1560();

        DebugRenderer.clear("attack_raytrace");
        DebugRenderer.clear("attack_target");

        if (camera != null && client.field_1687 != null) {
            // Get raytrace start position and direction
            class_243 startPos = camera.method_5836(1.0F);
            class_243 lookVec = camera.method_5828(1.0F);
            double reach = client.field_1724.method_45325(class_5134.field_47759);

            // The name is built from the current millisecond. Two attacks in the same millisecond
            // get the same snapshot tag.
            String snapshotName = "attack_" + System.currentTimeMillis();

            DebugRenderer.vector(startPos, lookVec)
                    .tags("attack_raytrace", snapshotName)
                    .color(DebugRenderer.Color.WHITE)
                    .length(reach)
                    .add();

            // Saves the current field_1765 before field_1773.method_3190(1.0F) recomputes it. If
            // isEqual finds a different result, an IllegalStateException escapes from the injected
            // callback into doAttack.
            class_239 target = client.field_1765;
            client.field_1773.method_3190(1.0F);
            if (!isEqual(target, client.field_1765)) {
                throw new IllegalStateException("WTF");
            }

            // Only an entity result (class_3966) gets a box. Any other result leaves just the
            // vector in the snapshot.
            if (target instanceof class_3966 entityHit) {
                class_1297 entity = entityHit.method_17782();
                class_238 box = entity.method_5829();
                DebugRenderer.box(box)
                        .tags("attack_target", snapshotName)
                        .color(DebugRenderer.Color.WHITE)
                        .add();
            }
            // This runs after both shapes are added, so the snapshot covers every shape tagged
            // with snapshotName.
            DebugRenderer.createSnapshot(snapshotName);
        }
    }

    /**
     * Compares two results in this order: same reference, then null, then result type, then hit
     * position, then type-specific fields. Example: two block results with the same position and
     * the same method_17777 but different method_17780 values return false.
     */
    @Unique
    private boolean isEqual(class_239 first, class_239 second) {
        if (first == second) return true;
        if (first == null || second == null) return false;

        // Different types = not equal
        if (first.method_17783() != second.method_17783()) return false;

        // First check if hit positions match
        if (!first.method_17784().equals(second.method_17784())) return false;

        return switch (first.method_17783()) {
            // For this type, matching type and position is the whole test.
            case field_1333 -> true; // We already checked location equality

            case field_1331 -> {
                if (!(first instanceof class_3966 a) || !(second instanceof class_3966 b)) {
                    yield false;
                }
                // Compares entities by reference, so two distinct entity objects at the same
                // position are not equal.
                yield a.method_17782() == b.method_17782(); // Compare entity identity
            }

            case field_1332 -> {
                if (!(first instanceof class_3965 a) || !(second instanceof class_3965 b)) {
                    yield false;
                }
                yield a.method_17777().equals(b.method_17777()) &&
                        a.method_17780() == b.method_17780() &&
                        a.method_17781() == b.method_17781() &&
                        a.method_62877() == b.method_62877();
            }
        };
    }
}
