/*
 * Checks, for every door, how it keeps the cell above it. The door clears flowing water there on
 * each tick but keeps a source, and lets its waterlogged water spread once a walled-in neighbour
 * frees. On each state change it pulses a dark light in an empty ghost cell so that neighbours get
 * updates. When removed, it wakes the fluid above and updates the ghost cell's neighbours. Blocks
 * placed with UPDATE_CLIENTS send no neighbour updates, so any later change must come from the
 * door itself.
 */
package com.cyrebex;

import static com.cyrebex.Doors.DOOR;
import static com.cyrebex.Doors.GHOST;
import static com.cyrebex.Doors.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrebex.Doors.Door;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.redstone.Orientation;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** Job 8: the door's upkeep of the ghost cell above it. */
class GhostCellTest {
    /**
     * The default water state is level 0, a source; setting LEVEL above 0 gives flowing water.
     */
    private static final BlockState SOURCE = Blocks.WATER.defaultBlockState();

    /** A solid test block that records the ghost cell's state each time a neighbour update reaches it. */
    private static final class Recorder extends Block {
        final List<BlockState> seen = new ArrayList<>();

        Recorder() {
            super(Properties.of());
        }

        /**
         * Reads the ghost cell rather than its own position, so each entry shows what the ghost
         * cell held at the moment the update arrived.
         */
        @Override
        protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
            seen.add(level.getBlockState(GHOST));
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void clearsFlowingWaterAboveOnEveryTickAndKeepsASource(Door d) {
        ServerLevel level = d.put();
        // UPDATE_CLIENTS sends no neighbour update, so the door finds the flowing water only on
        // its own tick, and one tick must be enough.
        level.setBlock(GHOST, SOURCE.setValue(LiquidBlock.LEVEL, 1), Block.UPDATE_CLIENTS);
        ticks(level, 1);
        assertTrue(level.getBlockState(GHOST).isAir());
        level.setBlock(GHOST, SOURCE);
        ticks(level, 5);
        assertEquals(SOURCE, level.getBlockState(GHOST));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void aWaterloggedDoorsWaterFlowsIntoANeighbourCellThatIsFreed(Door d) {
        // Stone on all four sides walls the door in for six ticks. Freeing only the east cell then
        // shows whether water flows out of the door cell, which must happen exactly when the door
        // is waterlogged.
        for (boolean waterlogged : List.of(true, false)) {
            ServerLevel level = d.put();
            level.setBlock(DOOR, level.getBlockState(DOOR).setValue(d.waterlogged(), waterlogged));
            for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
                level.setBlock(DOOR.relative(side), Blocks.STONE.defaultBlockState());
            }
            ticks(level, 6);
            level.setBlock(DOOR.east(), OpenCloseTest.AIR);
            ticks(level, 6);
            assertEquals(waterlogged, level.getFluidState(DOOR.east()).is(FluidTags.WATER), "waterlogged " + waterlogged);
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void aStateChangePulsesADarkLightInAnEmptyGhostCellOnly(Door d) {
        ServerLevel level = d.put();
        Recorder recorder = new Recorder();
        // West of the ghost cell, the recorder hears every update the ghost cell sends to its
        // neighbours.
        level.setBlock(GHOST.west(), recorder.defaultBlockState());
        Player player = new Player(level);
        // The changes run in order on one door. Redstone opens it, removing the redstone closes
        // it, and the explosion toggles the now unpowered door open; wooden doors add a hand use
        // that closes it. Each change adds exactly one sound, so after change n there are n + 1.
        List<Runnable> changes = new ArrayList<>(List.of(
                () -> level.setBlock(DOOR.east(), OpenCloseTest.REDSTONE),
                () -> level.setBlock(DOOR.east(), OpenCloseTest.AIR),
                () -> OpenCloseTest.explode(level, Explosion.BlockInteraction.TRIGGER_BLOCK)));
        if (d.wooden()) {
            changes.add(() -> d.use(level, player));
        }
        for (int n = 0; n < changes.size(); n++) {
            recorder.seen.clear();
            changes.get(n).run();
            assertEquals(n + 1, level.sounds().size());
            // Each change must reach the neighbour twice: first with a level 0 light in the ghost
            // cell, then with the cell back to air.
            assertEquals(List.of(Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 0), OpenCloseTest.AIR),
                    recorder.seen, "change " + n);
            assertTrue(level.getBlockState(GHOST).isAir());
        }
        // With water filling the ghost cell, powering the door still changes its state but must
        // send no pulse at all.
        level.setBlock(GHOST, SOURCE, Block.UPDATE_CLIENTS);
        recorder.seen.clear();
        level.setBlock(DOOR.east(), OpenCloseTest.REDSTONE);
        assertTrue(d.is(level, d.powered()));
        assertEquals(List.of(), recorder.seen);
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void removingTheDoorWakesTheFluidAboveAndUpdatesTheGhostCellsNeighbours(Door d) {
        ServerLevel level = d.put();
        // One recorder instance stands on all four sides, so its single list collects the updates
        // of all four.
        Recorder walls = new Recorder();
        for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
            level.setBlock(GHOST.relative(side), walls.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        level.setBlock(GHOST, SOURCE, Block.UPDATE_CLIENTS);
        // After five ticks the source has settled and has no pending tick, so any tick seen after
        // the removal was scheduled by it.
        ticks(level, 5);
        assertFalse(level.hasScheduledTick(GHOST, Fluids.WATER));
        walls.seen.clear();
        // UPDATE_CLIENTS suppresses the plain neighbour updates of the removal. The scheduled
        // water tick, and one update per wall (each seeing the source still in the ghost cell),
        // must therefore come from the door's removal handling.
        level.setBlock(DOOR, OpenCloseTest.AIR, Block.UPDATE_CLIENTS);
        assertTrue(level.hasScheduledTick(GHOST, Fluids.WATER));
        assertEquals(Collections.nCopies(4, SOURCE), walls.seen);
    }
}
