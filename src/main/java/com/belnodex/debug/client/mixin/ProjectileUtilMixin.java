/*
 * Adds three injection points to class_1675.raycast. They run at its head, before each call to
 * Entity.getBoundingBox inside it, and at every return. Each callback body is empty, so none of
 * them changes the arguments, the flow or the returned class_3966. The static lastCheckedEntity
 * field is not read or written by any shown code.
 */
package com.belnodex.debug.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1675.class)
public class ProjectileUtilMixin {
    private static class_1297 lastCheckedEntity = null;

    @Inject(method = "raycast", at = @At("HEAD"))
    private static void onRaycastStart(
            class_1297 cameraEntity,
            class_243 min,
            class_243 max,
            class_238 box,
            Predicate<class_1297> predicate,
            double range,
            CallbackInfoReturnable<class_3966> cir) {
    }

    @Inject(
            method = "raycast",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/Entity;getBoundingBox()Lnet/minecraft/util/math/Box;"
            )
    )
    private static void onEntityCheck(
            class_1297 cameraEntity,
            class_243 min,
            class_243 max,
            class_238 box,
            Predicate<class_1297> predicate,
            double range,
            CallbackInfoReturnable<class_3966> cir,
            @Local(ordinal = 0, argsOnly = true) class_1297 hitEntity) {
    }

    /**
     * Fires at each return point. cir carries the result that raycast is about to return.
     */
    @Inject(
            method = "raycast",
            at = @At("RETURN")
    )
    private static void onRaycastEnd(
            class_1297 cameraEntity,
            class_243 min,
            class_243 max,
            class_238 box,
            Predicate<class_1297> predicate,
            double range,
            CallbackInfoReturnable<class_3966> cir) {
    }
}
