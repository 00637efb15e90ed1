/*
 * Drives each door by hand use, by redstone at its own cell, by redstone beside its ghost cell and
 * by triggering and non-triggering explosions, then checks its animation. After every change,
 * changed() compares the door's state with the running totals of sounds and game events the level
 * has logged. Each test therefore counts changes from one, and a change that should be silent
 * shows as an unchanged count. The powered property is the open flag, interacted marks a toggle by
 * hand or explosion, and last follows the redstone signal the door last saw.
 */
package com.cyrebex;

import static com.cyrebex.Doors.DOOR;
import static com.cyrebex.Doors.GHOST;
import static com.cyrebex.Doors.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrebex.Doors.Door;
import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level.EmittedEvent;
import net.minecraft.world.level.Level.PlayedSound;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** Jobs 3, 4, 5 and 9: the door opened and closed by hand, by redstone and by explosions, and its animation. */
class OpenCloseTest {
    static final BlockState REDSTONE = Blocks.REDSTONE_BLOCK.defaultBlockState();
    static final BlockState AIR = Blocks.AIR.defaultBlockState();

    static void explode(ServerLevel level, Explosion.BlockInteraction interaction) {
        // Centred on the door cell (DOOR is at y 1) with power 1.0. The interaction decides
        // whether the blast may trigger blocks.
        new Explosion(level, new Vec3(0.5, 1.5, 0.5), 1.0F, interaction).explode();
    }

    /** The door is open or closed, after n sounds and game events in all, the last its own for that change. */
    static void changed(ServerLevel level, Door d, boolean open, Entity by, int n) {
        assertEquals(open, d.is(level, d.powered()), "open");
        assertEquals(n, level.sounds().size(), "sounds");
        assertEquals(n, level.gameEvents().size(), "game events");
        PlayedSound sound = level.sounds().get(n - 1);
        // The expected sound borrows the played pitch, since pitch varies; the next line checks on
        // its own that it lies between 0.9 and 1.0.
        assertEquals(new PlayedSound(DOOR, open ? d.open() : d.close(), SoundSource.BLOCKS, 1.0F, sound.pitch()), sound);
        assertTrue(sound.pitch() >= 0.9F && sound.pitch() <= 1.0F, "pitch " + sound.pitch());
        // by is the player for hand use and null for redstone and explosions.
        assertEquals(new EmittedEvent(by, open ? GameEvent.BLOCK_OPEN : GameEvent.BLOCK_CLOSE, DOOR), level.gameEvents().get(n - 1));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void handUseTogglesWoodenDoorsAndPassesOnMetalOnes(Door d) {
        ServerLevel level = d.put();
        Player player = new Player(level);
        // The first six ids are metal. Use must pass, the very same state object must stay in
        // place and nothing may be logged.
        if (!d.wooden()) {
            BlockState before = level.getBlockState(DOOR);
            assertEquals(InteractionResult.PASS, d.use(level, player));
            assertSame(before, level.getBlockState(DOOR));
            assertTrue(level.sounds().isEmpty() && level.gameEvents().isEmpty());
            return;
        }
        // Two uses open the door and then close it, and interacted stays true after both.
        for (int n = 1; n <= 2; n++) {
            assertEquals(InteractionResult.SUCCESS, d.use(level, player));
            changed(level, d, n == 1, player, n);
            assertTrue(d.is(level, d.interacted()));
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void redstoneAtTheDoorOpensAndClosesItOnTheNeighbourUpdate(Door d) {
        ServerLevel level = d.put();
        for (int n = 1; n <= 2; n++) {
            // Default setBlock flags send a neighbour update, so the door changes at once. last
            // follows the signal: true after the block, false after air.
            level.setBlock(DOOR.east(), n == 1 ? REDSTONE : AIR);
            changed(level, d, n == 1, null, n);
            assertEquals(n == 1, d.is(level, d.last()));
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void redstoneAtTheGhostCellOpensAndClosesItOnTheFifthTickPoll(Door d) {
        ServerLevel level = d.put();
        for (int n = 1; n <= 2; n++) {
            // Redstone beside the ghost cell is set without neighbour updates, so only the door's
            // periodic poll finds it. After four ticks the door still shows its old state (closed
            // in the first round, open in the second), and the fifth tick changes it.
            level.setBlock(GHOST.east(), n == 1 ? REDSTONE : AIR, Block.UPDATE_CLIENTS);
            ticks(level, 4);
            assertEquals(n != 1, d.is(level, d.powered()), "before the 5th tick");
            ticks(level, 1);
            changed(level, d, n == 1, null, n);
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#wooden")
    void aSteadySignalKeepsAHandToggleUntilTheNextEdge(Door d) {
        ServerLevel level = d.put();
        Player player = new Player(level);
        // Trace: the redstone opens the door (sound 1) and the hand closes it (2). Five ticks and
        // the west stone's neighbour update leave it closed while the signal holds. The second use
        // opens it (3), and removing the redstone, a falling edge, closes it (4) and clears both
        // interacted and last.
        level.setBlock(DOOR.east(), REDSTONE);
        d.use(level, player);
        ticks(level, 5);
        level.setBlock(DOOR.west(), Blocks.STONE.defaultBlockState());
        changed(level, d, false, player, 2);
        d.use(level, player);
        level.setBlock(DOOR.east(), AIR);
        changed(level, d, false, null, 4);
        assertEquals(List.of(false, false), List.of(d.is(level, d.interacted()), d.is(level, d.last())));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void anEdgeMatchingAToggledDoorClearsTheToggleSilently(Door d) {
        ServerLevel level = d.put();
        // Trace: the explosion opens the unpowered door (sound 1) and marks it interacted, and
        // ticks and a neighbour update leave that as it is. The rising edge then asks for open,
        // which the door already is, so no sound is added, interacted clears and last turns true.
        explode(level, Explosion.BlockInteraction.TRIGGER_BLOCK);
        ticks(level, 5);
        level.setBlock(DOOR.west(), Blocks.STONE.defaultBlockState());
        assertTrue(d.is(level, d.interacted()));
        level.setBlock(DOOR.east(), REDSTONE);
        changed(level, d, true, null, 1);
        assertEquals(List.of(false, true), List.of(d.is(level, d.interacted()), d.is(level, d.last())));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void aTriggeringExplosionTogglesAnUnpoweredDoor(Door d) {
        ServerLevel level = d.put();
        // Each triggering explosion flips the unpowered door: open, then closed.
        for (int n = 1; n <= 2; n++) {
            explode(level, Explosion.BlockInteraction.TRIGGER_BLOCK);
            changed(level, d, n == 1, null, n);
            assertTrue(d.is(level, d.interacted()));
        }
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void anExplosionLeavesADoorPoweredAtItsCellOrGhostCellAndOneThatDoesNotTriggerLeavesAny(Door d) {
        for (BlockPos redstone : List.of(DOOR.east(), GHOST.east())) {
            ServerLevel level = d.put();
            // Five ticks let the poll also see redstone east of GHOST, so the door is open in both
            // rounds before the explosion.
            level.setBlock(redstone, REDSTONE);
            ticks(level, 5);
            BlockState open = level.getBlockState(DOOR);
            assertTrue(open.getValue(d.powered()));
            explode(level, Explosion.BlockInteraction.TRIGGER_BLOCK);
            // A triggering explosion must not move a door held open by a signal. The same state
            // object stays, and the opening sound is the only one.
            assertSame(open, level.getBlockState(DOOR), "redstone at " + redstone);
            assertEquals(1, level.sounds().size());
        }
        ServerLevel level = d.put();
        // KEEP does not trigger blocks, so even an unpowered door keeps its default state.
        explode(level, Explosion.BlockInteraction.KEEP);
        assertSame(d.block().defaultBlockState(), level.getBlockState(DOOR));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void animationPlaysTheOpenClipForwardWhenOpenAndBackwardWhenClosed(Door d) {
        ServerLevel level = d.put();
        // The block entity at DOOR must be a GeoAnimatable, and the test reads the manager for id
        // 0.
        AnimatableManager<?> manager = ((GeoAnimatable) level.getBlockEntity(DOOR)).getAnimatableInstanceCache().getManagerForId(0);
        // In the first pass the door is closed, so its single clip plays at speed -1. The redstone
        // then opens it, and the second pass expects speed 1. For pale_oak the clip name is
        // animation.reinforced_pale_oak_door.open.
        for (float speed : new float[] {-1.0F, 1.0F}) {
            manager.tickControllers();
            assertEquals(1, manager.getAnimationControllers().size());
            AnimationController<?> controller = manager.getAnimationControllers().values().iterator().next();
            assertEquals(speed, controller.getAnimationSpeed());
            assertEquals(List.of("animation.reinforced_" + d.id() + "_door.open"),
                    controller.getCurrentRawAnimation().getAnimationStages());
            level.setBlock(DOOR.east(), REDSTONE);
        }
    }
}
