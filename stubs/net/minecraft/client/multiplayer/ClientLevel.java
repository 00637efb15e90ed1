// Stand-in for Minecraft's ClientLevel (stubs/): the client's view of the integrated server's
// level, sharing its blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server, true);
    }
}
