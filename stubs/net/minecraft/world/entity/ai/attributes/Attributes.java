// Stand-in for Minecraft's Attributes (stubs/).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute BLOCK_INTERACTION_RANGE = new Attribute("block_interaction_range", 4.5);

    private Attributes() {
    }
}
