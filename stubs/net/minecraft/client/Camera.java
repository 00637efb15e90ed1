// Stand-in for Minecraft's Camera (stubs/): sits at an entity's eyes, or, detached, behind them as
// far as getMaxZoom lets it.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Level level;
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private Vec3 forwards = Vec3.ZERO;

    public void setup(Level level, Entity entity, boolean detached, float partialTick) {
        this.level = level;
        this.entity = entity;
        this.position = entity.getEyePosition(partialTick);
        this.forwards = entity.getViewVector(partialTick);
        if (detached) {
            position = position.subtract(forwards.scale(getMaxZoom(4.0F)));
        }
    }

    /** How far back from the eyes the camera may go, up to maxZoom: to the first block behind. */
    private float getMaxZoom(float maxZoom) {
        Vec3 end = position.subtract(forwards.scale(maxZoom));
        // One ray here, while Minecraft casts eight slightly offset rays and keeps the shortest
        // distance.
        BlockHitResult hit = level.clip(new ClipContext(position, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
        return hit.getType() == HitResult.Type.MISS ? maxZoom : (float) position.distanceTo(hit.getLocation());
    }

    public Vec3 getPosition() {
        return position;
    }
}
