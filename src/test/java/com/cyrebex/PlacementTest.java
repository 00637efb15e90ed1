/*
 * Places each door through the server's item use on the top face of a stone floor and checks the
 * result. The checks cover facing, the four flags, waterlogging from a source, a ghost cell
 * cleared of plants and flowing water, and refusal without a floor or under a solid block. The
 * door must also break into one item drop when its floor goes or a solid block fills the ghost
 * cell, and must stand with a plant or water above it.
 */
package com.cyrebex;

import static com.cyrebex.Doors.DOOR;
import static com.cyrebex.Doors.FLOOR;
import static com.cyrebex.Doors.GHOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrebex.Doors.Door;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level.Drop;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** Jobs 2 and 6: placing a door with its item, and the door breaking when it can no longer stand. */
class PlacementTest {
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState SOURCE = Blocks.WATER.defaultBlockState();
    /**
     * Level 3 is flowing water, not a source.
     */
    private static final BlockState FLOWING = SOURCE.setValue(LiquidBlock.LEVEL, 3);

    /** A level with a stone floor and, where given, one more block. */
    private static ServerLevel level(BlockPos pos, BlockState state) {
        // Unlike Door.put, this sets no door; place() supplies it.
        ServerLevel level = new ServerLevel();
        level.setBlock(FLOOR, STONE);
        level.setBlock(pos, state);
        return level;
    }

    /** The server's use of the door item, held by a player with the given yaw, on a face of a block. */
    private static InteractionResult place(ServerLevel level, ItemStack stack, float yaw, BlockPos clicked, Direction face) {
        Player player = new Player(level);
        player.setYRot(yaw);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Aims at the centre of the clicked face: the block centre plus half a step along the
        // face. The top of FLOOR gives (0.5, 1.0, 0.5).
        Vec3 at = new Vec3(clicked.getX() + 0.5 + face.getStepX() * 0.5, clicked.getY() + 0.5 + face.getStepY() * 0.5,
                clicked.getZ() + 0.5 + face.getStepZ() * 0.5);
        return ServerPlayerGameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(at, face, clicked, false));
    }

    private static InteractionResult place(ServerLevel level, Door d) {
        // Yaw 0 on top of FLOOR puts the door at DOOR.
        return place(level, new ItemStack(d.item()), 0, FLOOR, Direction.UP);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void placesAClosedDoorFacingThePlayer(Door d) {
        ServerLevel level = new ServerLevel();
        for (int i = 0; i < 4; i++) {
            // Floors three cells apart on x keep the four doors from being neighbours.
            BlockPos floor = new BlockPos(3 * i, 0, 0);
            level.setBlock(floor, STONE);
            ItemStack stack = new ItemStack(d.item());
            assertEquals(InteractionResult.SUCCESS, place(level, stack, 90 * i, floor, Direction.UP));
            BlockState state = level.getBlockState(floor.above());
            assertSame(d.block(), state.getBlock());
            // The door faces the player. Yaw 0 gives Direction.fromYRot south, so the door faces
            // north; yaw 90 gives west, so the door faces east.
            assertEquals(Direction.fromYRot(90 * i).getOpposite(), state.getValue(d.facing()), "yaw " + 90 * i);
            assertEquals(List.of(false, false, false, false), List.of(state.getValue(d.powered()),
                    state.getValue(d.interacted()), state.getValue(d.waterlogged()), state.getValue(d.last())));
            // The single-item stack is used up by the placement.
            assertTrue(stack.isEmpty());
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void placesOpenWhenRedstoneReachesTheDoorOrItsGhostCell(Door d) {
        // Both spots hold redstone before placement, so the door must read them while being
        // placed, with no ticks: powered and last true, interacted false.
        for (BlockPos redstone : List.of(DOOR.east(), GHOST.west())) {
            ServerLevel level = level(redstone, Blocks.REDSTONE_BLOCK.defaultBlockState());
            assertEquals(InteractionResult.SUCCESS, place(level, d));
            assertEquals(List.of(true, true, false), List.of(d.is(level, d.powered()), d.is(level, d.last()),
                    d.is(level, d.interacted())), "redstone at " + redstone);
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void placesWaterloggedInASourceButNotInFlowingWater(Door d) {
        // Water already fills the door cell. Only a source waterlogs the door and stays there as
        // source fluid.
        for (BlockState water : List.of(SOURCE, FLOWING)) {
            ServerLevel level = level(DOOR, water);
            assertEquals(InteractionResult.SUCCESS, place(level, d));
            assertEquals(List.of(water == SOURCE, water == SOURCE),
                    List.of(d.is(level, d.waterlogged()), level.getFluidState(DOOR).isSource()), water.toString());
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void clearsAPlantAndFlowingWaterFromTheGhostCellButKeepsASource(Door d) {
        for (BlockState above : List.of(Blocks.SHORT_GRASS.defaultBlockState(), FLOWING, SOURCE)) {
            ServerLevel level = level(GHOST, above);
            assertEquals(InteractionResult.SUCCESS, place(level, d));
            assertEquals(above == SOURCE ? SOURCE : Blocks.AIR.defaultBlockState(), level.getBlockState(GHOST), above.toString());
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void refusesWithoutASturdyFloorOrWithASolidBlockAbove(Door d) {
        ServerLevel level = new ServerLevel();
        level.setBlock(FLOOR, STONE);
        ItemStack stack = new ItemStack(d.item());
        // Clicking the east face targets the cell beside the floor, which has nothing under it.
        assertEquals(InteractionResult.FAIL, place(level, stack, 0, FLOOR, Direction.EAST));
        assertTrue(level.getBlockState(FLOOR.east()).isAir());
        level = level(GHOST, STONE);
        assertEquals(InteractionResult.FAIL, place(level, stack, 0, FLOOR, Direction.UP));
        assertTrue(level.getBlockState(DOOR).isAir());
        // The same stack served both attempts, so a count of one shows that neither failure used
        // it up.
        assertEquals(1, stack.getCount());
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void breaksAndDropsOneItemWhenTheFloorGoesOrABlockFillsTheGhostCell(Door d) {
        for (BlockPos changed : List.of(FLOOR, GHOST)) {
            ServerLevel level = d.put();
            // Default flags send the neighbour update that makes the door check its support.
            level.setBlock(changed, changed == FLOOR ? Blocks.AIR.defaultBlockState() : STONE);
            assertTrue(level.getBlockState(DOOR).isAir(), "changed " + changed);
            assertEquals(1, level.drops().size());
            Drop drop = level.drops().get(0);
            // There must be exactly one drop: the door's own item, count one, at the door cell.
            assertEquals(List.of(d.item(), 1, DOOR), List.of(drop.stack().getItem(), drop.stack().getCount(), drop.pos()));
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void standsWithAPlantOrWaterInTheGhostCell(Door d) {
        for (BlockState above : List.of(Blocks.SHORT_GRASS.defaultBlockState(), FLOWING, SOURCE)) {
            ServerLevel level = d.put();
            // UPDATE_ALL sends neighbour updates, so the door checks its support. It must still
            // stand, with no drop, for a plant, flowing water and a source.
            level.setBlock(GHOST, above, Block.UPDATE_ALL);
            assertSame(d.block(), level.getBlockState(DOOR).getBlock(), above.toString());
            assertTrue(level.drops().isEmpty());
        }
    }
}
