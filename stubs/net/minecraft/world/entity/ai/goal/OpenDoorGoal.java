// Stand-in for Minecraft's OpenDoorGoal (stubs/): opens the door on start, closes it on stop.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends DoorInteractGoal {
    public OpenDoorGoal(Mob mob) {
        super(mob);
    }

    @Override
    public void start() {
        setOpen(true);
    }

    @Override
    public void stop() {
        setOpen(false);
    }
}
