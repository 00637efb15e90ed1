// Stand-in for Minecraft's CollisionContext (stubs/): who asks for a shape; unused by the stand-in.
package net.minecraft.world.phys.shapes;

public final class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext();

    public static CollisionContext empty() {
        return EMPTY;
    }
}
