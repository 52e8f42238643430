// Stand-in for the game's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer getEntity, int permissionLevel) {
    public Permissions permissions() { return new Permissions(permissionLevel); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (getEntity == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return getEntity;
    }

    public String getTextName() { return getEntity == null ? "console" : getEntity.getName().getString(); }

    /**
     * allowLogging is ignored here, while the game uses it to broadcast the message to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { getServer.tell(getTextName(), message.get()); }
}
