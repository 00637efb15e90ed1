// Stand-in for Minecraft's ResourceManager (stubs/): which listed resources are wanted.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    @FunctionalInterface
    interface Selector {
        boolean test(Identifier id);
    }
}
