// Stand-in for Minecraft's MapColor (stubs/): names only.
package net.minecraft.world.level.material;

public record MapColor(String name) {
    public static final MapColor STONE = new MapColor("stone");
    public static final MapColor WOOD = new MapColor("wood");
}
