// Stand-in for Minecraft's SoundEvents (stubs/): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BUCKET_EMPTY = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("item.bucket.empty"));
    public static final SoundEvent BUCKET_FILL = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("item.bucket.fill"));

    private SoundEvents() {
    }
}
