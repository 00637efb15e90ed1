// Stand-in for Minecraft's ResourceMetadata (stubs/): a resource's .mcmeta sections; none here.
package net.minecraft.server.packs.resources;

public interface ResourceMetadata {
    ResourceMetadata EMPTY = new ResourceMetadata() {
    };
}
