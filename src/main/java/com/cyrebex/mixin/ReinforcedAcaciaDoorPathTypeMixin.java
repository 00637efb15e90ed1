/*
 * Makes walking mobs' pathfinding classify the reinforced acacia door as a door whose open or
 * closed type follows its IS_POWERED property, replacing vanilla's classification for that block.
 */
package com.cyrebex.mixin;

import com.cyrebex.CyreBexMod;
import com.cyrebex.block.ReinforcedAcaciaDoorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WalkNodeEvaluator.class)
public abstract class ReinforcedAcaciaDoorPathTypeMixin {

    @Inject(method = "getPathTypeFromState", at = @At("HEAD"), cancellable = true)
    private static void cyrebex$classifyReinforcedAcaciaDoorAsPathableDoor_acacia(BlockGetter level, BlockPos pos, CallbackInfoReturnable<PathType> cir) {
        BlockState state = level.getBlockState(pos);
        if (state.is(CyreBexMod.REINFORCED_ACACIA_DOOR)) {
            // True gives DOOR_OPEN and false gives DOOR_WOOD_CLOSED; the hook runs at the head, so
            // no vanilla rule sees this block.
            boolean open = state.getValue(ReinforcedAcaciaDoorBlock.IS_POWERED);
            cir.setReturnValue(open ? PathType.DOOR_OPEN : PathType.DOOR_WOOD_CLOSED);
        }
    }
}
