// Stand-in for the game's Permissions, folding in the permission set.
package net.minecraft.server.permissions;

public record Permissions(int level) {
    public static final Permissions COMMANDS_GAMEMASTER = new Permissions(2);

    public boolean hasPermission(Permissions permission) { return level >= permission.level; }
}
