// Stand-in for Minecraft's Mob (stubs/): a living entity that goals act for.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level);
    }
}
