// Stand-in for the game's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, Level level, int permissionLevel) {
        super(name, level);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    /**
     * Prints to the console rather than sending to the player's client.
     */
    public void sendSystemMessage(Component message) { server.tell(getName().getString(), message); }
}
