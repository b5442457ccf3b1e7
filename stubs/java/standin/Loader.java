package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader, as a Java agent: it reads fabric.mod.json from the class path, brings
 * Mixin up with the mixin configs that file names, passes every game class through Mixin as it
 * loads, then calls the mod's main and client entry points.
 */
public final class Loader {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        JsonObject mod;
        try (InputStreamReader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }

        MixinBootstrap.init();
        // Each entry must be a config name string; Fabric also accepts objects with a config and
        // an environment, which throw here.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Mixin applies configs only once its environment has passed INIT into DEFAULT.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // Fabric passes the game's classes and the mods' through Mixin; here the mods' classes that
        // Mixin must see are the synthetic ones (such as switch maps) inside the mixin packages.
        List<String> transformed = new ArrayList<>(List.of("net/minecraft/"));
        Mixins.getConfigs().forEach(config -> transformed.add(config.getConfig().getMixinPackage().replace('.', '/')));
        IMixinTransformer transformer = MixinService.createTransformer();
        // MixinExtras registers itself with the transformer, so it starts after it.
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || transformed.stream().noneMatch(className::startsWith)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently and loads the class unchanged.
                    t.printStackTrace();
                    throw t;
                }
            }
        });

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Entry points must be class name strings; Fabric's adapter objects throw here.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client)).onInitializeClient();
        }
    }

    private static Object create(JsonElement entrypoint) throws ReflectiveOperationException {
        return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
    }
}
