/*
 * Runs each check once per door that Doors#all supplies, building a fresh level with door.put() so
 * nothing carries between cases but the DOOR and GHOST positions. It covers bucket use on the
 * door's lower half and on its ghost cell, refusals where building is barred or the level is
 * ultra-warm, and vanilla emptying, fluid spread and pistons kept out of an empty ghost cell. It
 * also covers server-side projectile rays, and mob pathing and door opening. The static helpers
 * aim a player or a bare entity, and assertions pass door.id() so a failure names its door.
 */
package com.cyrebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** The common mixins' jobs, each over the 19 doors, with the mixins applied by the agent. */
class CommonMixinsTest {
    /**
     * Short aliases from Doors. DOOR is the door's own block and GHOST its ghost cell, which the
     * upper-half bucket use fills.
     */
    private static final BlockPos DOOR = Doors.DOOR;
    private static final BlockPos GHOST = Doors.GHOST;

    /**
     * Places a player whose eye sits exactly at eyeFrom, facing target, with held in the main
     * hand. Yaw is -atan2(dx, dz) and pitch is -atan2(dy, horizontal length), both in degrees. For
     * example, from (0.5, 2.6, -2.0) to (0.5, 1.5, 0.09375), d is (0, -1.1, 2.09375), giving yaw 0
     * and pitch about 27.7, looking down toward +z.
     */
    static Player playerLookingAt(Level level, Vec3 eyeFrom, Vec3 target, Item held) {
        Player player = new Player(level);
        // setPos takes the feet position, so subtracting the eye height puts the eye on eyeFrom.
        player.setPos(eyeFrom.x(), eyeFrom.y() - player.getEyeHeight(), eyeFrom.z());
        Vec3 d = target.subtract(eyeFrom);
        player.setYRot((float) Math.toDegrees(-Math.atan2(d.x(), d.z())));
        player.setXRot((float) Math.toDegrees(-Math.atan2(d.y(), Math.sqrt(d.x() * d.x() + d.z() * d.z()))));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
        return player;
    }

    /** Uses the held bucket on the door's panel at the given height (1.5 lower half, 2.5 upper). */
    static Player useBucket(ServerLevel level, double y, Item bucket) {
        // The eye is two blocks north at height 2.6, aimed at x 0.5 and z 0.09375 (1.5/16), so
        // only the target height decides which half is hit.
        Player player = playerLookingAt(level, new Vec3(0.5, 2.6, -2.0), new Vec3(0.5, y, 1.5 / 16), bucket);
        bucket.use(level, player, InteractionHand.MAIN_HAND);
        return player;
    }

    /**
     * Checking Fluids.WATER and isSource rules out flowing water, so true means a full source
     * block.
     */
    static boolean waterSource(Level level, BlockPos pos) {
        return level.getFluidState(pos).getType() == Fluids.WATER && level.getFluidState(pos).isSource();
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void bucketsWaterlogTheLowerHalfAndFillTheGhostCell(Doors.Door door) {
        ServerLevel level = door.put();
        BooleanProperty waterlogged = door.waterlogged();

        // Lower half: the door itself becomes waterlogged and the survival player is left holding
        // an empty bucket; scooping at the same spot dries it again.
        Player player = useBucket(level, 1.5, Items.WATER_BUCKET);
        assertTrue(level.getBlockState(DOOR).getValue(waterlogged), door.id());
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.BUCKET), door.id());
        player = useBucket(level, 1.5, Items.BUCKET);
        assertFalse(level.getBlockState(DOOR).getValue(waterlogged), door.id());
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.WATER_BUCKET), door.id());

        // Upper half: the water becomes a source block in GHOST while the door's own flag stays
        // false, so the two halves hold separate water.
        player = useBucket(level, 2.5, Items.WATER_BUCKET);
        assertTrue(waterSource(level, GHOST), door.id());
        assertFalse(level.getBlockState(DOOR).getValue(waterlogged), door.id());
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.BUCKET), door.id());
        player = useBucket(level, 2.5, Items.BUCKET);
        assertTrue(level.getBlockState(GHOST).isAir(), door.id());
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.WATER_BUCKET), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void aStackOfEmptyBucketsFillsOneAndKeepsTheRest(Doors.Door door) {
        ServerLevel level = door.put();
        level.setBlock(DOOR, level.getBlockState(DOOR).setValue(door.waterlogged(), true));
        level.setBlock(GHOST, Blocks.WATER.defaultBlockState());
        for (double y : new double[] {1.5, 2.5}) {
            Player player = playerLookingAt(level, new Vec3(0.5, 2.6, -2.0), new Vec3(0.5, y, 1.5 / 16), Items.BUCKET);
            // With three empty buckets in hand, one scoop leaves 2 in the hand and the filled
            // bucket shows up at inventory slot 0.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET, 3));
            Items.BUCKET.use(level, player, InteractionHand.MAIN_HAND);
            assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount(), door.id());
            assertTrue(player.getInventory().getItem(0).is(Items.WATER_BUCKET), door.id());
        }
        // After scooping at both heights, the door is dry and the ghost cell is air again.
        assertFalse(door.is(level, door.waterlogged()), door.id());
        assertTrue(level.getBlockState(GHOST).isAir(), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void bucketsFailWhereThePlayerMayNotBuildAndWaterEvaporatesInAnUltraWarmLevel(Doors.Door door) {
        ServerLevel level = door.put();
        ServerLevel ultraWarm = door.put(new ServerLevel(new DimensionType(true)));
        for (double y : new double[] {1.5, 2.5}) {
            Player player = playerLookingAt(level, new Vec3(0.5, 2.6, -2.0), new Vec3(0.5, y, 1.5 / 16), Items.WATER_BUCKET);
            // With building barred, use returns FAIL at both heights. The same use in the
            // ultra-warm level runs without asserting a result.
            player.getAbilities().mayBuild = false;
            assertEquals(InteractionResult.FAIL, Items.WATER_BUCKET.use(level, player, InteractionHand.MAIN_HAND), door.id());
            useBucket(ultraWarm, y, Items.WATER_BUCKET);
        }
        // Both levels must end with a dry door and an empty ghost cell: one refused the water, the
        // other let it evaporate.
        for (ServerLevel each : new ServerLevel[] {level, ultraWarm}) {
            assertFalse(door.is(each, door.waterlogged()), door.id());
            assertTrue(each.getBlockState(GHOST).isAir(), door.id());
        }
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void creativePlayersKeepTheirBucketAndLavaIsLeftToTheGame(Doors.Door door) {
        ServerLevel level = door.put();
        Player creative = playerLookingAt(level, new Vec3(0.5, 2.6, -2.0), new Vec3(0.5, 2.5, 1.5 / 16), Items.WATER_BUCKET);
        // With instabuild set, the ghost cell gets its water, yet the hand still holds a water
        // bucket afterwards.
        creative.getAbilities().instabuild = true;
        assertEquals(InteractionResult.SUCCESS, Items.WATER_BUCKET.use(level, creative, InteractionHand.MAIN_HAND), door.id());
        assertTrue(waterSource(level, GHOST), door.id());
        assertTrue(creative.getItemInHand(InteractionHand.MAIN_HAND).is(Items.WATER_BUCKET), door.id());

        // The game puts lava on the panel's face; the door and its ghost cell stay as they were.
        ServerLevel lavaLevel = door.put();
        useBucket(lavaLevel, 1.5, Items.LAVA_BUCKET);
        assertEquals(Fluids.LAVA, lavaLevel.getFluidState(DOOR.north()).getType(), door.id());
        assertFalse(lavaLevel.getBlockState(DOOR).getValue(door.waterlogged()), door.id());
        assertTrue(lavaLevel.getBlockState(GHOST).isAir(), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void theGamesRayIntoTheGhostCellFollowsTheUpperHalfRules(Doors.Door door) {
        // Along x at mid-depth the ray misses the panel, meets the stone east of the ghost cell on
        // its west face, and the water would land in the ghost cell.
        ServerLevel level = door.put();
        level.setBlock(GHOST.east(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // The eye at x -2.0 looks due east at y 2.5, z 0.5, so the ray enters the ghost cell from
        // its west side.
        Player player = playerLookingAt(level, new Vec3(-2.0, 2.5, 0.5), new Vec3(1.0, 2.5, 0.5), Items.WATER_BUCKET);
        assertEquals(InteractionResult.SUCCESS, Items.WATER_BUCKET.use(level, player, InteractionHand.MAIN_HAND), door.id());
        assertTrue(waterSource(level, GHOST), door.id());
        assertFalse(level.getBlockState(DOOR).getValue(door.waterlogged()), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void vanillaEmptyingIntoAGhostCellIsRefused(Doors.Door door) {
        ServerLevel level = door.put();
        BucketItem bucket = (BucketItem) Items.WATER_BUCKET;
        // Emptying straight into GHOST is refused and leaves air, while the cell east of it takes
        // a source as usual, so the refusal belongs to the ghost cell alone.
        assertFalse(bucket.emptyContents(null, level, GHOST, null), door.id());
        assertTrue(level.getBlockState(GHOST).isAir(), door.id());
        assertTrue(bucket.emptyContents(null, level, GHOST.east(), null), door.id());
        assertTrue(waterSource(level, GHOST.east()), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void waterDoesNotSpreadIntoAGhostCell(Doors.Door door) {
        ServerLevel level = door.put();
        BlockPos source = GHOST.east();
        // Stone under the source and under its east, north and south neighbours keeps the water
        // spreading sideways instead of falling, so the sideways spread is what gets tested.
        for (BlockPos floor : new BlockPos[] {source.below(), source.east().below(), source.north().below(), source.south().below()}) {
            level.setBlock(floor, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.setBlock(source, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        // The fluid's own tick, without the door's ticker (which clears flowing water above it).
        level.getFluidState(source).tick(level, source, level.getBlockState(source));
        // GHOST stays air while the east and north neighbours get flowing water, so the fluid did
        // spread, just not into the ghost cell.
        assertTrue(level.getBlockState(GHOST).isAir(), door.id());
        assertEquals(Fluids.FLOWING_WATER, level.getFluidState(source.east()).getType(), door.id());
        assertEquals(Fluids.FLOWING_WATER, level.getFluidState(source.north()).getType(), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void aPistonCannotPushIntoAnEmptyGhostCell(Doors.Door door) {
        ServerLevel level = door.put();
        // A piston west of the empty ghost cell cannot extend into it, while the same piston one
        // block higher can.
        assertFalse(new PistonStructureResolver(level, GHOST.west(), Direction.EAST, true).resolve(), door.id());
        assertTrue(new PistonStructureResolver(level, GHOST.above().west(), Direction.EAST, true).resolve(), door.id());
        // Nor push a row whose last block would move into it; retracting with it behind is as usual.
        assertTrue(new PistonStructureResolver(level, GHOST.east(), Direction.EAST, false).resolve(), door.id());
        // With stone in front of a piston two blocks west, the push would move that stone into
        // GHOST, so it is refused too.
        level.setBlock(GHOST.west(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(new PistonStructureResolver(level, GHOST.west().west(), Direction.EAST, true).resolve(), door.id());
        // Once GHOST holds water, it is no longer empty and the same push goes through.
        level.setBlock(GHOST, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(new PistonStructureResolver(level, GHOST.west(), Direction.EAST, true).resolve(), door.id());
    }

    /**
     * Moves a bare entity from start by move and returns the hits from both
     * getHitResultOnMoveVector overloads, the default one and the OUTLINE clip mode, so each test
     * checks both. The filter accepts any entity.
     */
    static HitResult[] projectileHits(Level level, Vec3 start, Vec3 move) {
        Entity arrow = new Entity(level);
        arrow.setPos(start.x(), start.y(), start.z());
        arrow.setDeltaMovement(move);
        return new HitResult[] {
            ProjectileUtil.getHitResultOnMoveVector(arrow, entity -> true),
            ProjectileUtil.getHitResultOnMoveVector(arrow, entity -> true, ClipContext.Block.OUTLINE)
        };
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void projectilesStopInAGhostCellOnTheServer(Doors.Door door) {
        ServerLevel level = door.put();
        Vec3 start = new Vec3(0.5, 2.5, -2.0);
        Vec3 move = new Vec3(0, 0, 4.0);
        // A ray at y 2.5 along +z crosses the ghost cell yet reports a hit on DOOR, stopping at z
        // 1/16 within 1e-9.
        for (HitResult hit : projectileHits(level, start, move)) {
            BlockHitResult blockHit = assertInstanceOf(BlockHitResult.class, hit, door.id());
            assertEquals(DOOR, blockHit.getBlockPos(), door.id());
            assertEquals(1.0 / 16, hit.getLocation().z(), 1.0E-9, door.id());
        }
        // Client side, a path beside the panel's ghost cell, and a nearer wall keep the game's hit.
        Level client = new ClientLevel(level);
        // The same ray through a ClientLevel misses, so the stop in the ghost cell happens only on
        // the server.
        for (HitResult hit : projectileHits(client, start, move)) {
            assertEquals(HitResult.Type.MISS, hit.getType(), door.id());
        }
        // Shifted to x 1.5, the ray passes beside the cell and misses.
        for (HitResult hit : projectileHits(level, new Vec3(1.5, 2.5, -2.0), move)) {
            assertEquals(HitResult.Type.MISS, hit.getType(), door.id());
        }
        // Stone just north of GHOST is met first, so the game's hit on that stone stands.
        level.setBlock(GHOST.north(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        for (HitResult hit : projectileHits(level, start, move)) {
            assertEquals(GHOST.north(), ((BlockHitResult) hit).getBlockPos(), door.id());
        }
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void mobsPathThroughAndOpenTheDoor(Doors.Door door) {
        ServerLevel level = door.put();
        BooleanProperty powered = door.powered();
        // Path finding sees the closed door as a closed wooden door, so mobs plan routes through
        // it.
        assertEquals(PathType.DOOR_WOOD_CLOSED, WalkNodeEvaluator.getPathTypeFromState(level, DOOR), door.id());

        Mob mob = new Mob(level);
        mob.setPos(0.5, 1.0, -0.5);
        mob.setYRot(0.0F);
        // The anonymous subclass only exposes the goal's isOpen() to the assertions.
        var goal = new OpenDoorGoal(mob) {
            boolean open() {
                return isOpen();
            }
        };
        assertTrue(goal.canUse(), door.id());
        // start() opens the door by setting both powered and interacted; stop() later clears
        // powered, and isOpen() follows it.
        goal.start();
        BlockState opened = level.getBlockState(DOOR);
        assertTrue(opened.getValue(powered) && opened.getValue(door.interacted()), door.id());
        assertTrue(goal.open(), door.id());
        assertEquals(PathType.DOOR_OPEN, WalkNodeEvaluator.getPathTypeFromState(level, DOOR), door.id());
        // The newest game event and sound must come from the mob's opening: BLOCK_OPEN at DOOR by
        // the mob, and the door's own open sound.
        assertEquals(new Level.EmittedEvent(mob, GameEvent.BLOCK_OPEN, DOOR), level.gameEvents().get(level.gameEvents().size() - 1), door.id());
        assertEquals(door.open(), level.sounds().get(level.sounds().size() - 1).sound(), door.id());
        goal.stop();
        assertFalse(level.getBlockState(DOOR).getValue(powered), door.id());
        assertFalse(goal.open(), door.id());
    }

    @ParameterizedTest
    @MethodSource("com.cyrebex.Doors#all")
    void theDoorGoalStillKnowsOnlyWoodenVanillaDoors(Doors.Door door) {
        ServerLevel level = door.put();
        Mob mob = new Mob(level);
        // The mob stands by (5, 2, 0), so the block placed there decides canUse: an oak door
        // qualifies, while an iron door and air do not.
        mob.setPos(5.5, 1.0, -0.5);
        OpenDoorGoal goal = new OpenDoorGoal(mob);
        level.setBlock(new BlockPos(5, 2, 0), Blocks.OAK_DOOR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(goal.canUse(), door.id());
        level.setBlock(new BlockPos(5, 2, 0), Blocks.IRON_DOOR.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(goal.canUse(), door.id());
        level.setBlock(new BlockPos(5, 2, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(goal.canUse(), door.id());
    }
}
