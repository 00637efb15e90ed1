// Stand-in for Minecraft's Player (stubs/): abilities, inventory, eye height and block interaction
// range.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Whether the player may use stack on pos: only where they may build. */
    public boolean mayUseItemAt(BlockPos pos, Direction direction, ItemStack stack) {
        return abilities.mayBuild;
    }

    @Override
    public float getEyeHeight() {
        // Fixed here; Minecraft's lowers it while crouching or swimming.
        return 1.62F;
    }

    public double blockInteractionRange() {
        return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
    }
}
