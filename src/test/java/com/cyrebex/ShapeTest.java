package com.cyrebex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrebex.Doors.Door;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/** Job 7: the door's shape for each facing, closed and open, in pixels. */
class ShapeTest {
    /**
     * min x, y, z, max x, y, z: closed, a 3 px panel 1 px in from the front, 32 px tall; open, a
     * 3 px strip at the width end away from facing.getCounterClockWise(), the full depth shifted
     * 1 px back.
     */
    private static final Map<Direction, double[][]> BOXES = Map.of(
            Direction.NORTH, new double[][] {{0, 0, 1, 16, 32, 4}, {13, 0, 1, 16, 32, 17}},
            Direction.SOUTH, new double[][] {{0, 0, 12, 16, 32, 15}, {0, 0, -1, 3, 32, 15}},
            Direction.WEST, new double[][] {{1, 0, 0, 4, 32, 16}, {1, 0, 0, 17, 32, 3}},
            Direction.EAST, new double[][] {{12, 0, 0, 15, 32, 16}, {-1, 0, 13, 15, 32, 16}});

    @ParameterizedTest(name = "{0}")
    @MethodSource("com.cyrebex.Doors#all")
    void shapeFollowsFacingAndOpenState(Door d) {
        ServerLevel level = new ServerLevel();
        BOXES.forEach((facing, boxes) -> {
            for (int open = 0; open < 2; open++) {
                // The open state is the powered property; open 1 selects boxes[1], taken in an
                // empty level.
                List<AABB> shape = d.block().defaultBlockState().setValue(d.facing(), facing)
                        .setValue(d.powered(), open == 1).getShape(level, Doors.DOOR).toAabbs();
                String what = facing + (open == 1 ? " open" : " closed");
                // One box only, so the 32 px panel is a single AABB reaching into the cell above.
                assertEquals(1, shape.size(), what);
                AABB b = shape.get(0);
                double[] px = {b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()};
                for (int i = 0; i < 6; i++) {
                    // Blocks to pixels, e.g. 0.0625 becomes 1. For NORTH open, x 13..16 is the
                    // east end and z 1..17 is 16 px shifted 1 px south.
                    px[i] *= 16;
                }
                assertArrayEquals(boxes[open], px, 1e-6, what);
            }
        });
    }
}
