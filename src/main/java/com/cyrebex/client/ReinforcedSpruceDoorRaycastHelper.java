/*
 * Asks ReinforcedSpruceDoorReach.findExtendedHit for a hit within a distance limit, and makes any
 * hit it returns the client's crosshair target. Only fields of the Minecraft client passed to tick
 * are read and written.
 */
package com.cyrebex.client;

import com.cyrebex.block.ReinforcedSpruceDoorReach;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Replaces the client's crosshair target with an extended-reach hit on a
 * reinforced spruce door, if one is found.
 */
public final class ReinforcedSpruceDoorRaycastHelper {
    private ReinforcedSpruceDoorRaycastHelper() {
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        // With no player, no level, or an open screen, tick returns and leaves hitResult
        // untouched.
        if (player == null || level == null || client.gui.screen() != null) {
            return;
        }

        Vec3 eyePosition = player.getEyePosition(1.0F);
        double effectiveReach = player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
        HitResult currentHit = client.hitResult;

        // An existing block or entity hit caps the limit at its distance. For example, a range of
        // 4.5 with a hit 2.0 blocks away passes 2.0, while a miss keeps 4.5.
        if (currentHit != null && currentHit.getType() != HitResult.Type.MISS) {
            effectiveReach = eyePosition.distanceTo(currentHit.getLocation());
        }

        BlockHitResult extendedHit = ReinforcedSpruceDoorReach.findExtendedHit(level, player, effectiveReach);

        // A null result keeps the current target.
        if (extendedHit != null) {
            client.hitResult = extendedHit;
        }
    }
}
