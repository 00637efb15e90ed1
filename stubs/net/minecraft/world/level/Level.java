// Stand-in for Minecraft's Level (stubs/): block states and block entities by position, block
// updates, scheduled ticks, redstone from signal sources, and the sounds, game events and drops it
// was asked for, kept where a test can read them. A client level shares the server's world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.loot.LootParams;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's Level, any signal source beside a cell counts as power whatever its strength,
 * and setBlock heeds only the neighbour-update flag. Blocks outside any build height are stored
 * like the rest. Drops are kept in a list instead of spawning item entities, and destroyBlock
 * shows no break particles or sound. The random source always starts from seed zero.
 */
public abstract class Level implements LevelAccessor {
    protected final World world;
    private final boolean clientSide;

    protected Level(@Nullable Level shareWith, boolean clientSide) {
        this.world = shareWith == null ? new World() : shareWith.world;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public DimensionType dimensionType() {
        return world.dimensionType;
    }

    /** Whether entity may change the block at pos: this level has no spawn protection or border. */
    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return world.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return world.blockEntities.get(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            world.blocks.remove(pos);
        } else {
            world.blocks.put(pos, state);
        }
        boolean blockChanged = old.getBlock() != state.getBlock();
        if (blockChanged) {
            world.blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                if (blockEntity != null) {
                    blockEntity.setLevel(this);
                    world.blockEntities.put(pos, blockEntity);
                }
            }
        } else if (getBlockEntity(pos) != null) {
            getBlockEntity(pos).setBlockState(state);
        }
        if (blockChanged && this instanceof ServerLevel serverLevel) {
            old.affectNeighborsAfterRemoval(serverLevel, pos, false);
        }
        state.onPlace(this, pos, old, false);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighborsAt(pos, state.getBlock());
            updateNeighbourShapes(pos, state);
        }
        return true;
    }

    /** Asks the six neighbours of pos for their shape beside the new state there, and sets what they answer. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            BlockState neighborState = getBlockState(neighbor);
            BlockState updated = neighborState.updateShape(this, this, neighbor, direction.getOpposite(), pos, state, getRandom());
            if (updated != neighborState) {
                setBlock(neighbor, updated, Block.UPDATE_CLIENTS);
            }
        }
    }

    /** Tells the six neighbours of pos that the block there changed. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, null, false);
        }
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock && this instanceof ServerLevel serverLevel) {
            for (ItemStack stack : state.getDrops(new LootParams.Builder(serverLevel))) {
                world.drops.add(new Drop(stack, pos));
            }
        }
        return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
    }

    /** True when a neighbour of pos is a signal source. */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getBlockState(pos.relative(direction)).isSignalSource()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        world.ticks.add(new ScheduledTick(pos, block, world.gameTime + delay));
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        world.ticks.add(new ScheduledTick(pos, fluid, world.gameTime + delay));
    }

    public boolean hasScheduledTick(BlockPos pos, Object blockOrFluid) {
        return world.ticks.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.type() == blockOrFluid);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        world.sounds.add(new PlayedSound(pos, sound, source, volume, pitch));
    }

    public void gameEvent(@Nullable Entity entity, GameEvent event, BlockPos pos) {
        world.gameEvents.add(new EmittedEvent(entity, event, pos));
    }

    public RandomSource getRandom() {
        return world.random;
    }

    public long getGameTime() {
        return world.gameTime;
    }

    public List<PlayedSound> sounds() {
        return world.sounds;
    }

    public List<EmittedEvent> gameEvents() {
        return world.gameEvents;
    }

    public List<Drop> drops() {
        return world.drops;
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record EmittedEvent(@Nullable Entity entity, GameEvent event, BlockPos pos) {
    }

    public record Drop(ItemStack stack, BlockPos pos) {
    }

    protected record ScheduledTick(BlockPos pos, Object type, long dueTime) {
    }

    /** What a server level and the client levels that view it share. */
    protected static final class World {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final List<ScheduledTick> ticks = new ArrayList<>();
        public final List<PlayedSound> sounds = new ArrayList<>();
        public final List<EmittedEvent> gameEvents = new ArrayList<>();
        public final List<Drop> drops = new ArrayList<>();
        public final RandomSource random = RandomSource.create(0L);
        public DimensionType dimensionType = new DimensionType(false);
        public long gameTime;
    }
}
