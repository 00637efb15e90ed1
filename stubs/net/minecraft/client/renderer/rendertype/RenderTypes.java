// Stand-in for Minecraft's RenderTypes (stubs/).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    /** Opaque texels drawn, fully transparent ones dropped. */
    public static RenderType itemCutout(Identifier texture) {
        return new RenderType("item_cutout", texture);
    }
}
