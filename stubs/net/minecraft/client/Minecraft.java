// Stand-in for Minecraft's Minecraft (stubs/): the client with its player, level and crosshair
// target; pick finds the target, startUseItem uses it on the integrated server's level.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private final ServerLevel server;
    public final Gui gui = new Gui();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public HitResult hitResult;

    /** A client whose level shows the integrated server's level, with a player in it. */
    public Minecraft(ServerLevel server) {
        this.server = server;
        this.level = new ClientLevel(server);
        this.player = new LocalPlayer(level);
    }

    /** The crosshair target: the first block on the player's view ray within their interaction range. */
    public void pick(float partialTick) {
        if (player != null && level != null) {
            hitResult = player.pick(player.blockInteractionRange(), partialTick, false);
        }
    }

    /**
     * Each hand in turn, until one consumes the action: a block target is used as the server uses
     * it, then, when that neither consumed the action nor failed, the held item is used. The
     * server's copy of the player does it and hands back what it holds.
     */
    public void startUseItem() {
        // A fresh server player on each call gets only the position, rotation, block range,
        // instabuild and held stacks. Minecraft sends the use over its connection instead.
        Player serverPlayer = new Player(server);
        serverPlayer.setPos(player.position().x(), player.position().y(), player.position().z());
        serverPlayer.setXRot(player.getXRot());
        serverPlayer.setYRot(player.getYRot());
        serverPlayer.setAttributeValue(Attributes.BLOCK_INTERACTION_RANGE, player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE));
        serverPlayer.getAbilities().instabuild = player.getAbilities().instabuild;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            serverPlayer.setItemInHand(hand, stack);
            // Entity targets fall through to the held item here, while Minecraft interacts with
            // the entity.
            InteractionResult result = hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
                    ? ServerPlayerGameMode.useItemOn(serverPlayer, server, stack, hand, hit)
                    : InteractionResult.PASS;
            if (!result.consumesAction() && result != InteractionResult.FAIL && !stack.isEmpty()) {
                result = ServerPlayerGameMode.useItem(serverPlayer, server, stack, hand);
            }
            player.setItemInHand(hand, serverPlayer.getItemInHand(hand));
            if (result.consumesAction()) {
                return;
            }
        }
    }
}
