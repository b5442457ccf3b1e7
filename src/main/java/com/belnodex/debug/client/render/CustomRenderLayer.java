/*
 * Names the two custom render setups RenderLayerFactory.getRenderLayer can build.
 */
package com.belnodex.debug.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum CustomRenderLayer {
    ENTITY_SOLID_MODIFIED,
    COLORED_TRIANGLE,
}
