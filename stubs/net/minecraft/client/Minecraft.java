// Stand-in for the game's client.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    private final User user;
    public final Options options = new Options();
    public LocalPlayer player;

    private Minecraft(String userName) { user = new User(userName); }

    /**
     * getInstance gives null until this runs, while the game sets the instance in its constructor.
     */
    public static Minecraft start(String userName) { return instance = new Minecraft(userName); }

    public static Minecraft getInstance() { return instance; }

    public User getUser() { return user; }

    public static class Options {
        public final KeyMapping keyJump = new KeyMapping();
    }

    public static class KeyMapping {
        public boolean down;

        public boolean isDown() { return down; }
    }

    public record User(String getName) {
    }
}
