/*
 * Builds the layers named by CustomRenderLayer. getRenderLayer switches on the kind, fills a
 * class_1921.class_4688 through a chain of builder calls, and passes it with a name and fixed
 * settings to class_1921.method_24049. This class stores nothing, so every call builds a new
 * result. Only ENTITY_SOLID_MODIFIED needs an identifier, which createIdentifier makes.
 */
package com.belnodex.debug.client;

import java.lang.reflect.Constructor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;
import net.minecraft.class_9851;

@Environment(EnvType.CLIENT)
public class RenderLayerFactory {
    public static class_1921 getRenderLayer(CustomRenderLayer type) {
        // A null type throws NullPointerException at this switch, before any case runs.
        switch (type) {
            case ENTITY_SOLID_MODIFIED:
                // A reflection failure here reaches the caller of getRenderLayer as a
                // RuntimeException.
                class_2960 textureId = createIdentifier("minecraft", "textures/misc/white.png");
                class_1921.class_4688 multiPhaseParameters = class_1921.class_4688.method_23598()
                        .method_34578(class_4668.field_29450)
                        .method_34577(new class_4668.class_4683(textureId, class_9851.field_52396, false))
                        .method_23615(class_4668.field_21370)
                        .method_23603(class_4668.field_21344)
                        .method_23608(class_4668.field_21383)
                        .method_23611(class_4668.field_21385)
                        .method_23617(true);

                // Differs from COLORED_TRIANGLE in its name, in passing 1536 rather than 256, in
                // its first boolean (true here, false there), and in ending its parameter chain
                // with method_23617(true).
                return class_1921.method_24049(
                        "entity_solid",
                        class_290.field_1580,
                        class_293.class_5596.field_27379,
                        1536,
                        true,
                        true,
                        multiPhaseParameters);
            case COLORED_TRIANGLE:
                return class_1921.method_24049(
                        "colored_triangles",
                        class_290.field_1580,
                        class_293.class_5596.field_27379,
                        256,
                        false,
                        true,
                        class_1921.class_4688.method_23598()
                                .method_34578(class_4668.field_29437)
                                .method_23616(new class_4668.class_4686(true, false))
                                .method_23615(class_4668.field_21370)
                                .method_23604(class_4668.field_21346)
                                .method_23603(class_4668.field_21344)
                                .method_23608(class_4668.field_21384)
                                .method_23611(class_4668.field_21386)
                                .method_23617(false)
                );
            // Reached only by an enum constant that has no case here; the caller then gets null
            // instead of a layer.
            default:
                return null;
        }
    }

    // The identifier constructor is not public, so it is reached through reflection
    private static class_2960 createIdentifier(String namespace, String path) {
        try {
            // Looked up again on each call, since nothing here caches the constructor.
            Constructor<class_2960> constructor = class_2960.class.getDeclaredConstructor(String.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(namespace, path);
        } catch (Exception e) {
            // Catches every failure, checked or not, such as a missing constructor or a refused
            // setAccessible, and rethrows it unchecked so getRenderLayer declares no exceptions.
            throw new RuntimeException(e);
        }
    }
}
