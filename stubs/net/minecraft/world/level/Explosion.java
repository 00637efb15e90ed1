// Stand-in for Minecraft's Explosion (stubs/): reaches each block within its radius through
// onExplosionHit; it pushes no entities and deals no damage.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Reaches every block whose centre lies within the radius, whatever its blast resistance or the
 * blocks in between, and throws away any drops handed to it. It plays no sound, shows no particles
 * and sets no fire.
 */
public class Explosion {
    private final ServerLevel level;
    private final Vec3 center;
    private final float radius;
    private final BlockInteraction blockInteraction;

    public Explosion(ServerLevel level, Vec3 center, float radius, BlockInteraction blockInteraction) {
        this.level = level;
        this.center = center;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    public BlockInteraction getBlockInteraction() {
        return blockInteraction;
    }

    public boolean canTriggerBlocks() {
        return blockInteraction == BlockInteraction.TRIGGER_BLOCK;
    }

    public void explode() {
        BlockPos origin = BlockPos.containing(center.x(), center.y(), center.z());
        int r = (int) Math.ceil(radius);
        List<BlockPos> reached = new ArrayList<>();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = origin.offset(dx, dy, dz);
                    if (new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5).distanceTo(center) <= radius) {
                        reached.add(pos);
                    }
                }
            }
        }
        for (BlockPos pos : reached) {
            BlockState state = level.getBlockState(pos);
            state.onExplosionHit(level, pos, this, (stack, at) -> { });
        }
    }

    public enum BlockInteraction {
        KEEP, DESTROY_BLOCK, TRIGGER_BLOCK
    }
}
