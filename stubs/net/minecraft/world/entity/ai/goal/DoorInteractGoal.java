// Stand-in for Minecraft's DoorInteractGoal (stubs/): finds a wooden door in the cell the mob walks
// into at head height (as path nodes do, one above the feet) and reads or sets its open state.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class DoorInteractGoal extends Goal {
    protected Mob mob;
    protected BlockPos doorPos = new BlockPos(0, 0, 0);
    protected boolean hasDoor;

    protected DoorInteractGoal(Mob mob) {
        this.mob = mob;
    }

    protected boolean isOpen() {
        if (!hasDoor) {
            return false;
        }
        BlockState state = mob.level().getBlockState(doorPos);
        if (!(state.getBlock() instanceof DoorBlock)) {
            hasDoor = false;
            return false;
        }
        return state.getValue(DoorBlock.OPEN);
    }

    protected void setOpen(boolean open) {
        if (hasDoor) {
            BlockState state = mob.level().getBlockState(doorPos);
            if (state.getBlock() instanceof DoorBlock door) {
                door.setOpen(mob, mob.level(), state, doorPos, open);
            }
        }
    }

    @Override
    public boolean canUse() {
        // Minecraft searches upcoming path nodes; this stub checks only the cell ahead.
        doorPos = mob.blockPosition().relative(mob.getDirection()).above();
        hasDoor = DoorBlock.isWoodenDoor(mob.level(), doorPos);
        return hasDoor;
    }
}
