// Stand-in for Minecraft's ServerLevel (stubs/): the level that ticks. tick() advances the game
// time, runs the scheduled block and fluid ticks that are due, then each block entity's ticker.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(null, false);
    }

    public ServerLevel(DimensionType dimensionType) {
        this();
        world.dimensionType = dimensionType;
    }

    public void tick() {
        world.gameTime++;
        // Due ticks run in list order with no cap here; Minecraft orders them by due time,
        // priority and scheduling order and limits how many run per tick.
        List<ScheduledTick> due = world.ticks.stream().filter(tick -> tick.dueTime() <= world.gameTime).toList();
        world.ticks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (tick.type() instanceof Block block) {
                if (state.is(block)) {
                    state.tick(this, tick.pos(), getRandom());
                }
            } else {
                FluidState fluid = getFluidState(tick.pos());
                if (fluid.getType() == tick.type()) {
                    fluid.tick(this, tick.pos(), state);
                }
            }
        }
        for (BlockEntity blockEntity : new ArrayList<>(world.blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
    }

    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (getBlockEntity(pos) != blockEntity) {
            return;
        }
        BlockState state = getBlockState(pos);
        @SuppressWarnings("unchecked")
        BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock())
                .getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, pos, state, blockEntity);
        }
    }
}
