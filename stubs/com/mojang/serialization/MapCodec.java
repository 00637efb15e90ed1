// Stand-in for DataFixerUpper's MapCodec (stubs/): the codec the game writes a block type with.
// The stand-in host writes no block types to disk, so a codec here carries nothing.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
