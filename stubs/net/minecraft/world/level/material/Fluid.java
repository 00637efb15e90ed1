// Stand-in for Minecraft's Fluid (stubs/): a kind of fluid; Fluids.EMPTY is the lack of one.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class Fluid {
    private final String name;
    @Nullable
    private final TagKey<Fluid> tag;
    private final int tickDelay;

    public Fluid(String name, @Nullable TagKey<Fluid> tag, int tickDelay) {
        this.name = name;
        this.tag = tag;
        this.tickDelay = tickDelay;
    }

    public FluidState defaultFluidState() {
        return new FluidState(this, false, 0, false);
    }

    public int getTickDelay(LevelReader level) {
        // Level ignored; Minecraft's lava delay drops to 10 in ultra-warm dimensions.
        return tickDelay;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.equals(this.tag);
    }

    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }

    protected void tick(Level level, BlockPos pos, BlockState blockState, FluidState fluidState) {
    }

    @Override
    public String toString() {
        return name;
    }
}
