package com.cyrebex.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The cell walk behind every Reinforced*DoorReach: a door's shape is 32 px tall, so a ray or a
 * path through the empty ghost cell above the door can still meet the door. Each Reach class hands
 * its own door block in.
 */
final class ReinforcedDoorReach {
    private ReinforcedDoorReach() {
    }

    /**
     * Walks the player's view ray, nearest cell first, up to min(maxDistance, the player's block
     * interaction range). A cell holding the door, or the ghost cell above one, is tested against
     * the door's shape at the door's position; any other block the ray meets first ends the walk.
     */
    @Nullable
    static BlockHitResult findExtendedHit(Block door, Level level, Player player, double maxDistance) {
        // The caller's limit can only shrink the walk, never stretch it past the interaction
        // range: maxDistance 3.0 with range 4.5 walks 3.0 blocks.
        double reach = Math.min(maxDistance, player.blockInteractionRange());
        Vec3 from = player.getEyePosition(1.0F);
        Vec3 to = from.add(player.getViewVector(1.0F).scale(reach));
        // Returning non-null from the visitor ends the walk with that result; null moves on to the
        // next cell.
        Optional<BlockHitResult> found = BlockGetter.traverseBlocks(from, to, door, (target, pos) -> {
            BlockState state = level.getBlockState(pos);
            // When both this cell and the one below hold the door, this cell's door is used.
            BlockPos doorPos = state.is(target) ? pos : level.getBlockState(pos.below()).is(target) ? pos.below() : null;
            if (doorPos != null) {
                BlockHitResult hit = level.getBlockState(doorPos).getShape(level, doorPos).clip(from, to, doorPos);
                // Null keeps walking: the ray crossed the cell without touching the door's shape.
                return hit == null ? null : Optional.of(hit);
            }
            // Another block in the way hides any door behind it.
            return state.getShape(level, pos).clip(from, to, pos) == null ? null : Optional.empty();
        }, target -> Optional.empty());
        return found.orElse(null);
    }

    /**
     * Walks start→end and clips the door's shape for every ghost cell on the way; answers the
     * nearest hit closer to start than bestDistance, at the door's position, or null.
     */
    @Nullable
    static BlockHitResult findGhostCellProjectileHit(Block door, Level level, Vec3 start, Vec3 end, double bestDistance) {
        // One-element arrays, since the lambda can only capture effectively final locals.
        BlockHitResult[] best = {null};
        double[] bestSoFar = {bestDistance};
        BlockGetter.traverseBlocks(start, end, door, (target, pos) -> {
            BlockPos doorPos = pos.below();
            BlockState below = level.getBlockState(doorPos);
            if (below.is(target)) {
                BlockHitResult hit = below.getShape(level, doorPos).clip(start, end, doorPos);
                if (hit != null && start.distanceTo(hit.getLocation()) < bestSoFar[0]) {
                    bestSoFar[0] = start.distanceTo(hit.getLocation());
                    best[0] = hit;
                }
            }
            // Always null, so every cell up to end is visited and the nearest hit is kept.
            return null;
        }, target -> null);
        return best[0];
    }
}
