// Stand-in for Minecraft's ProjectileUtil (stubs/): what an entity's move this tick runs into,
// blocks only (no entity is hit).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> canHitEntity) {
        return getHitResultOnMoveVector(projectile, canHitEntity, ClipContext.Block.COLLIDER);
    }

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> canHitEntity, ClipContext.Block clipType) {
        Vec3 start = projectile.position();
        Vec3 end = start.add(projectile.getDeltaMovement());
        // canHitEntity goes unused here; Minecraft's also tests entities along the move.
        return projectile.level().clip(new ClipContext(start, end, clipType, ClipContext.Fluid.NONE, projectile));
    }
}
