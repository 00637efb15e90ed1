package com.cyrebex.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Expõe o raycast protegido {@link Item#getPlayerPOVHitResult} para ser
 * chamado diretamente a partir de outros mixins.
 *
 * O método {@code getPlayerPOVHitResult} é {@code protected static} em {@code Item}
 * e realiza um raycast de bloco (fluido) a partir do jogador — útil para detectar
 * o bloco base da Reinforced Pale Oak Door, sem necessidade de herdar de {@code Item}.
 */
@Mixin(Item.class)
public interface ReinforcedPaleOakDoorItemRaycastAccessorMixin {
    /**
     * Mixin replaces this body with a call to the protected static Item method.
     */
    @Invoker("getPlayerPOVHitResult")
    static BlockHitResult cyrebex$getPlayerPOVHitResult_pale_oak(Level level, Player player, ClipContext.Fluid fluidMode) {
        // This line is reached only if the mixin was not applied.
        throw new AssertionError("Mixin no aplic\u00f3 ReinforcedPaleOakDoorItemRaycastAccessorMixin");
    }
}
