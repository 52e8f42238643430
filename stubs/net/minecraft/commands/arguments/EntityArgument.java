// Stand-in for the game's EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static ArgumentType<String> players() { return token -> token; }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        // Only @a, @s and exact names are recognized, whereas the game parses full selectors such
        // as @p, @r and bracketed filters.
        List<ServerPlayer> players = context.getSource().getServer().getPlayers().stream().filter(p -> selector.equals("@a")
                || (selector.equals("@s") ? p == context.getSource().getEntity() : p.getName().getString().equals(selector))).toList();
        return Optional.of(players).filter(found -> !found.isEmpty()).orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<ServerPlayer> players = getPlayers(context, name);
        if (players.size() > 1) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return players.iterator().next();
    }
}
