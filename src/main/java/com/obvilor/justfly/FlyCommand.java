/*
 * Registers the /fly command with Brigadier and sends its three forms either to a toggle or to an
 * explicit set. Both paths change state only through FlyHandler.setPlayerFlying. The toggle reads
 * the current state from FlyHandler's recorded flag, not from the player's live abilities. Each
 * affected player gets a chat message, and the command source gets a feedback line.
 */
package com.obvilor.justfly;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "justfly")
public class FlyCommand
{
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event)
    {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        JustFlyMod.LOGGER.info("Registering fly command");

        // /fly toggles the sender, who must be a player. /fly <target> toggles one player. /fly
        // <target> <enabled> sets the state for every matched player. All forms require gamemaster
        // permission, and the command is there only while enableFlyCommand is true.
        dispatcher.register(Commands.literal("fly")
            .requires(source -> Config.ENABLE_FLY_COMMAND.get() && source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
            .executes(context -> toggleFly(context, context.getSource().getPlayerOrException()))
            .then(Commands.argument("target", EntityArgument.players())
                .executes(context -> toggleFly(context, EntityArgument.getPlayer(context, "target")))
                .then(Commands.argument("enabled", BoolArgumentType.bool())
                    .executes(context -> setFly(context, EntityArgument.getPlayers(context, "target"), BoolArgumentType.getBool(context, "enabled")))
                )
            )
        );
    }

    /**
     * Returns 1 as the count of affected players. A player with no entry in FlyHandler counts as
     * not flying, so the first toggle turns flight on.
     */
    private static int toggleFly(CommandContext<CommandSourceStack> context, ServerPlayer player) throws CommandSyntaxException
    {
        boolean currentlyFlying = FlyHandler.isPlayerFlying(player);
        FlyHandler.setPlayerFlying(player, !currentlyFlying);

        // currentlyFlying holds the state before the toggle, so true means flight was just turned
        // off.
        String message = currentlyFlying ? "Flug deaktiviert" : "Flug aktiviert";
        player.sendSystemMessage(Component.literal("§6[JustFly] §f" + message));

        // When the sender toggles someone else, the sender also gets feedback. When the target is
        // the sender, the player message above is the only line shown.
        if (context.getSource().getEntity() != player)
        {
            context.getSource().sendSuccess(() -> Component.literal("§6[JustFly] §fFlug für " + player.getName().getString() + " " + (currentlyFlying ? "deaktiviert" : "aktiviert")), true);
        }

        return 1;
    }

    /**
     * Applies the same state to every matched player, including players already in that state, and
     * returns the number of players as the command result.
     */
    private static int setFly(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> players, boolean enabled) throws CommandSyntaxException
    {
        for (ServerPlayer player : players)
        {
            FlyHandler.setPlayerFlying(player, enabled);
            player.sendSystemMessage(Component.literal("§6[JustFly] §fFlug " + (enabled ? "aktiviert" : "deaktiviert")));
        }

        // Joins the names with commas, so Alex and Steve give "Alex, Steve"; an empty collection
        // falls back to "Niemand".
        String playerNames = players.stream()
            .map(p -> p.getName().getString())
            .reduce((a, b) -> a + ", " + b)
            .orElse("Niemand");

        context.getSource().sendSuccess(() -> Component.literal("§6[JustFly] §fFlug für " + playerNames + " " + (enabled ? "aktiviert" : "deaktiviert")), true);

        return players.size();
    }
}
