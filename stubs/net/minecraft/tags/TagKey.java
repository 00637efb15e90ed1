// Stand-in for Minecraft's TagKey (stubs/): a named tag.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
