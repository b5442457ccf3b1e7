/*
 * Lists the two layer kinds that RenderLayerFactory.getRenderLayer switches on.
 */
package com.belnodex.debug.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum CustomRenderLayer {
    ENTITY_SOLID_MODIFIED, COLORED_TRIANGLE
}
