// Stand-in for Minecraft's Bootstrap (stubs/): loads the vanilla registries' contents.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (!done) {
            done = true;
            Blocks.AIR.defaultBlockState();
            Items.BUCKET.asItem();
        }
    }
}
