/*
 * Per client tick, settles on a reach, queries ReinforcedDarkOakDoorReach.findExtendedHit with it,
 * the level and player, and swaps client.hitResult for the hit that comes back, leaving the game's
 * target when none does.
 */
package com.cyrebex.client;

import com.cyrebex.block.ReinforcedDarkOakDoorReach;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Replaces the client's crosshair target with an extended-reach hit on a
 * reinforced dark oak door, if one is found.
 */
public final class ReinforcedDarkOakDoorRaycastHelper {
    private ReinforcedDarkOakDoorRaycastHelper() {
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        // Skips the tick without a player or level, or with a screen open, so nothing is
        // overwritten.
        if (player == null || level == null || client.gui.screen() != null) {
            return;
        }

        Vec3 eyePosition = player.getEyePosition(1.0F);
        double effectiveReach = player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
        HitResult currentHit = client.hitResult;

        // An existing hit of any type but MISS sets the reach to its distance from the eye. For
        // example, a target 1.9 away passes 1.9 rather than the attribute value.
        if (currentHit != null && currentHit.getType() != HitResult.Type.MISS) {
            effectiveReach = eyePosition.distanceTo(currentHit.getLocation());
        }

        BlockHitResult extendedHit = ReinforcedDarkOakDoorReach.findExtendedHit(level, player, effectiveReach);

        if (extendedHit != null) {
            client.hitResult = extendedHit;
        }
    }
}
