// Stand-in for Minecraft's BlockPlaceContext (stubs/): the cell a block goes into, the clicked one
// when it can be replaced, else the one on the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context);
        BlockPos hit = context.getHitResult().getBlockPos();
        this.pos = getLevel().getBlockState(hit).canBeReplaced() ? hit : hit.relative(context.getHitResult().getDirection());
    }

    @Override
    public BlockPos getClickedPos() {
        return pos;
    }

    public boolean canPlace() {
        return getLevel().getBlockState(pos).canBeReplaced();
    }

    public Direction getHorizontalDirection() {
        // Throws without a player; Minecraft's answers NORTH then.
        return getPlayer().getDirection();
    }
}
