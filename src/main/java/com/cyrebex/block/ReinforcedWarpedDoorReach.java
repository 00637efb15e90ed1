package com.cyrebex.block;

import com.cyrebex.CyreBexMod;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Extended reach for the reinforced warped door, whose shape reaches into the ghost cell above it.
 */
public final class ReinforcedWarpedDoorReach {
    /**
     * Static-only; never instantiated.
     */
    private ReinforcedWarpedDoorReach() {
    }

    /**
     * The warped door the player looks at within min(maxDistance, their block interaction range),
     * hit on its shape from the door's cell or its ghost cell; null when none, or when another
     * block is nearer.
     */
    @Nullable
    public static BlockHitResult findExtendedHit(Level level, Player player, double maxDistance) {
        // The blocking rule, the reach cap and the ghost-cell lookup live in ReinforcedDoorReach,
        // so changing them there changes every door.
        return ReinforcedDoorReach.findExtendedHit(CyreBexMod.REINFORCED_WARPED_DOOR, level, player, maxDistance);
    }

    /**
     * The nearest hit on a warped door's shape through its ghost cell along start→end, nearer than
     * bestDistance; null when none.
     */
    @Nullable
    public static BlockHitResult findGhostCellProjectileHit(Level level, Vec3 start, Vec3 end, double bestDistance) {
        // A hit at exactly bestDistance is dropped; only strictly nearer ones replace it.
        return ReinforcedDoorReach.findGhostCellProjectileHit(CyreBexMod.REINFORCED_WARPED_DOOR, level, start, end, bestDistance);
    }
}
