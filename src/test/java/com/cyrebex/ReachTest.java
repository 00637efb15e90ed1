/*
 * Tests the server side of clicks and rays aimed through the ghost cell above a door at DOOR. Most
 * cases run once per door from Doors.all, build the level with Door.put() and place a player with
 * aimer. The UseItemCallback must return PASS and leave the block state as it was. The door's
 * reach class, found through Door.reach() and called by reflection, must return a hit on DOOR only
 * when the ray meets the door within range and nothing nearer is in the way.
 */
package com.cyrebex;

import static com.cyrebex.Doors.DOOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrebex.Doors.Door;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Job 10: the server's UseItemCallback and the Reach classes. The doors face north; their front
 * face is at z = 1/16 and their ghost cell is y 2..3.
 */
class ReachTest {
    /** A player at z looking south along y = 2.5, through the ghost cell. */
    private static Player aimer(Level level, double z) {
        Player player = new Player(level);
        // setPos takes the feet position, so subtracting the eye height puts the eyes at y 2.5,
        // mid ghost cell; from z -1.5 they are 1.5625 blocks short of the front face at z 1/16.
        player.setPos(0.5, 2.5 - player.getEyeHeight(), z);
        return player;
    }

    private static InteractionResult interact(Player player) {
        return UseItemCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND);
    }

    private static BlockHitResult reach(Door d, String method, Object... args) throws Exception {
        // Parameter types are chosen by name: findExtendedHit is looked up as (Level, Player,
        // double), any other name as (Level, Vec3, Vec3, double); invoking on null works only for
        // static methods, and reflection unboxes the boxed double in args.
        Class<?>[] types = method.equals("findExtendedHit") ? new Class<?>[] {Level.class, Player.class, double.class}
                : new Class<?>[] {Level.class, Vec3.class, Vec3.class, double.class};
        return (BlockHitResult) d.reach().getMethod(method, types).invoke(null, args);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void aMissAimedThroughTheGhostCellLeavesTheDoorAndPassesToTheItem(Door d) {
        ServerLevel level = d.put();
        BlockState before = level.getBlockState(DOOR);
        assertEquals(InteractionResult.PASS, interact(aimer(level, -1.5)));
        // assertSame works because Minecraft shares one BlockState instance per property
        // combination, so a toggled or waterlogged door would be a different instance.
        assertSame(before, level.getBlockState(DOOR));
    }

    @Test
    void theCallbackPassesWithNothingInReachOrARealBlockHit() {
        ServerLevel level = Doors.door("iron").put();
        // From z -5 nothing is within reach; then from -1.5 the stone at (0, 2, -1) is a real
        // block in front of the ghost cell, and both clicks must still pass.
        assertEquals(InteractionResult.PASS, interact(aimer(level, -5)));
        level.setBlock(new BlockPos(0, 2, -1), Blocks.STONE.defaultBlockState());
        assertEquals(InteractionResult.PASS, interact(aimer(level, -1.5)));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void findExtendedHitMeetsTheDoorThroughItsGhostCell(Door d) throws Exception {
        ServerLevel level = d.put();
        BlockHitResult hit = reach(d, "findExtendedHit", level, aimer(level, -1.5), 10.0);
        assertEquals(DOOR, hit.getBlockPos());
        // The hit point must lie at least one block above the door's position, so it was met in
        // the ghost cell and not on the lower block.
        assertTrue(hit.getLocation().y() >= DOOR.getY() + 1, "hit at " + hit.getLocation());
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void findExtendedHitIsNullOutOfReachOrBehindAnotherBlock(Door d) throws Exception {
        ServerLevel level = d.put();
        // A maxDistance of 10 would allow the 5.0625 blocks from z -5, so this null rests on the
        // player's own range; next, 1.5625 blocks exceed a maxDistance of 1.0; last, the stone
        // stands between eye and door.
        assertNull(reach(d, "findExtendedHit", level, aimer(level, -5), 10.0), "past the player's range");
        assertNull(reach(d, "findExtendedHit", level, aimer(level, -1.5), 1.0), "past maxDistance");
        level.setBlock(new BlockPos(0, 2, -1), Blocks.STONE.defaultBlockState());
        assertNull(reach(d, "findExtendedHit", level, aimer(level, -1.5), 10.0), "behind stone");
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void findGhostCellProjectileHitKeepsOnlyAHitNearerThanTheBest(Door d) throws Exception {
        ServerLevel level = d.put();
        // The start is 2.2 blocks before the front face (z 0.0625 - 2.2 = -2.1375) and the ray
        // runs 5 blocks south, so the face is met at 2.2, inside the best distance 3.0; from 3.5
        // blocks the hit is farther than 3.0 and is dropped.
        Vec3 near = new Vec3(0.5, 2.5, 0.0625 - 2.2);
        BlockHitResult hit = reach(d, "findGhostCellProjectileHit", level, near, near.add(0, 0, 5), 3.0);
        assertEquals(DOOR, hit.getBlockPos());
        assertEquals(2.2, near.distanceTo(hit.getLocation()), 1e-9);
        Vec3 far = new Vec3(0.5, 2.5, 0.0625 - 3.5);
        assertNull(reach(d, "findGhostCellProjectileHit", level, far, far.add(0, 0, 5), 3.0));
    }
}
