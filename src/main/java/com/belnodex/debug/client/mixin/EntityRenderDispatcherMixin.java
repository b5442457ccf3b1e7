package com.belnodex.debug.client.mixin;

import com.belnodex.debug.client.command.HideEntitiesCommand;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reads the switch of /ldebug render entities where the game decides whether to draw an entity.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {
    /**
     * Injected at HEAD so the switch wins over every check of the original method; setting a
     * return value on the cancellable callback returns false at once.
     */
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void onShouldRender(CallbackInfoReturnable<Boolean> cir) {
        if (HideEntitiesCommand.hideEntities) {
            cir.setReturnValue(false);
        }
    }
}
