// Stand-in for Minecraft's BlockEntityRenderState (stubs/): what a block entity render reads.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
}
