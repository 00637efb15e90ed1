// Stand-in for Minecraft's Goal (stubs/): something a mob may start and stop doing.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();

    public void start() {
    }

    public void stop() {
    }
}
