// Stand-in for Minecraft's VoxelShape (stubs/): a union of boxes in a cell's coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    /** The nearest point where from→to meets the shape placed at pos, or null. */
    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 delta = to.subtract(from);
        double best = Double.MAX_VALUE;
        AABB bestBox = null;
        for (AABB local : boxes) {
            AABB box = local.move(pos.getX(), pos.getY(), pos.getZ());
            Optional<Double> fraction = box.clipFraction(from, to);
            if (fraction.isPresent() && fraction.get() < best) {
                best = fraction.get();
                bestBox = box;
            }
        }
        if (bestBox == null) {
            return null;
        }
        Vec3 location = from.add(delta.scale(best));
        return new BlockHitResult(location, face(bestBox, location, delta), pos, best == 0.0);
    }

    private static Direction face(AABB box, Vec3 at, Vec3 delta) {
        double eps = 1.0E-7;
        if (Math.abs(at.x() - box.minX()) < eps && delta.x() > 0) return Direction.WEST;
        if (Math.abs(at.x() - box.maxX()) < eps && delta.x() < 0) return Direction.EAST;
        if (Math.abs(at.y() - box.minY()) < eps && delta.y() > 0) return Direction.DOWN;
        if (Math.abs(at.y() - box.maxY()) < eps && delta.y() < 0) return Direction.UP;
        if (Math.abs(at.z() - box.minZ()) < eps && delta.z() > 0) return Direction.NORTH;
        if (Math.abs(at.z() - box.maxZ()) < eps && delta.z() < 0) return Direction.SOUTH;
        // A hit that starts inside a box, where no face matches, gets UP here, unlike Minecraft,
        // which gives the face opposite the segment's main direction.
        return Direction.UP;
    }
}
