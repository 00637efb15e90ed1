// Stand-in for Fabric loader's ModInitializer (stubs/): the main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
