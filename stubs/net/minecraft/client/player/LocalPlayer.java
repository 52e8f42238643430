// Stand-in for the game's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    /**
     * Stays null until assigned, unlike the game, whose constructor sets the connection.
     */
    public Connection connection;

    public LocalPlayer(String name, Level level) { super(name, level); }

    public interface Connection { void sendCommand(String command); }
}
