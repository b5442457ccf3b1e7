/*
 * Common mod entry point whose initializer registers nothing on either side.
 */
package com.belnodex.debug;

import net.fabricmc.api.ModInitializer;

public class FabricMain implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
