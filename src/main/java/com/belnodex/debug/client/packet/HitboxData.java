/*
 * Holds one decoded hitbox entry. Flag bit 0 marks the target, and bit 1 marks an entry sent
 * without a box, whose box is then null.
 */
package com.belnodex.debug.client.packet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public record HitboxData(int entityId, byte flags, @Nullable class_238 box) {
    public boolean isTarget() {
        return (flags & 1) != 0;
    }

    public boolean isNoCollision() {
        return (flags & 2) != 0;
    }

    @Nullable
    public class_238 box() {
        return box;
    }
}
