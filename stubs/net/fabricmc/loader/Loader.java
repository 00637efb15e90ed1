// Stand-in for the Fabric loader (stubs/): reads each fabric.mod.json on the classpath, creates
// every "main" entrypoint class and calls onInitialize, then every "client" one and calls
// onInitializeClient, once per run; then has every mixin target loaded, so that a mixin that
// cannot be applied fails the start.
package net.fabricmc.loader;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.server.Bootstrap;

public final class Loader {
    private static boolean started;

    private Loader() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Bootstrap.bootStrap();
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        MixinAgent.audit();
    }

    private static List<Object> entrypoints(String key) throws Exception {
        List<Object> instances = new ArrayList<>();
        for (JsonObject mod : MixinAgent.modJsons()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                // Only class names with a public no-argument constructor work here. Fabric's
                // default adapter also takes Class::field and Class::method, and object entries
                // with an adapter, which getAsString rejects.
                instances.add(Class.forName(name.getAsString()).getConstructor().newInstance());
            }
        }
        return instances;
    }
}
