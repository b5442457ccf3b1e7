/*
 * Holds one decoded ray as an eye height plus a look vector.
 */
package com.belnodex.debug.client.packet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public record RayTrace(double eyeHeight, class_243 lookVec) {}
