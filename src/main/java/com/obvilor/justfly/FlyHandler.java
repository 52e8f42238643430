/*
 * Keeps a per-player flight flag, applies it to the player's abilities, and on the client turns a
 * double tap of the jump key into a /fly command sent to the server. setPlayerFlying is the only
 * place that records the flag. Turning flight off also registers the player with FallDamageHandler
 * for its grace period. Each server tick re-asserts flight for flagged players and clears their
 * fall distance, and logout drops every per-player entry.
 */
package com.obvilor.justfly;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "justfly")
public class FlyHandler
{
    /**
     * An absent entry reads as false, so a player unknown to the handler is treated as not flying.
     */
    private static final Map<UUID, Boolean> flyingPlayers = new ConcurrentHashMap<>();
    /**
     * Holds the time of the last fresh jump press per player; only the client-side tick uses it,
     * for double-tap timing.
     */
    private static final Map<UUID, Long> lastSpacePress = new ConcurrentHashMap<>();
    /**
     * Records whether jump was down on the previous client tick, so a press counts once, on the
     * change from false to true, and not on every tick it is held.
     */
    private static final Map<UUID, Boolean> spacePressed = new ConcurrentHashMap<>();
    private static final long DOUBLE_TAP_THRESHOLD = 300; // Millisekunden für Doppeltap-Erkennung

    public static boolean isPlayerFlying(Player player)
    {
        return flyingPlayers.getOrDefault(player.getUUID(), false);
    }

    public static void setPlayerFlying(Player player, boolean flying)
    {
        flyingPlayers.put(player.getUUID(), flying);

        // Get player abilities
        var abilities = player.getAbilities();

        if (flying)
        {
            abilities.flying = true;
            abilities.mayfly = true;
            abilities.setFlyingSpeed(Config.FLY_SPEED.get().floatValue());
        }
        else
        {
            // flying = false zuerst setzen, dann mayfly
            abilities.flying = false;
            abilities.setFlyingSpeed(0.05f); // Normale Geschwindigkeit

            // Fallhöhe zurücksetzen, wenn der Flug deaktiviert wird
            player.fallDistance = 0.0;

            // Markiere Spieler für Fallschaden-Prävention
            FallDamageHandler.markPlayerDisabledFlying(player);

            // mayfly NACH flying = false setzen
            abilities.mayfly = false;
        }

        // Update to make changes visible
        player.onUpdateAbilities();

        JustFlyMod.LOGGER.info("Set player {} flying to {}", player.getName().getString(), flying);
    }

    /**
     * Does the same flip as FlyCommand.toggleFly but sends no operator feedback. The chat message
     * goes out only when the player is a ServerPlayer, so a client-side call changes state
     * silently.
     */
    public static void togglePlayerFlying(Player player)
    {
        boolean currentlyFlying = isPlayerFlying(player);
        setPlayerFlying(player, !currentlyFlying);

        String message = currentlyFlying ? "Flug deaktiviert" : "Flug aktiviert";
        if (player instanceof ServerPlayer serverPlayer)
        {
            serverPlayer.sendSystemMessage(Component.literal("§6[JustFly] §f" + message));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event)
    {
        Player player = event.getEntity();

        // Debug: Log player state every 100 ticks
        if (player.tickCount % 100 == 0) {
            JustFlyMod.LOGGER.debug("Player tick: {} (flying: {})", player.getName().getString(), isPlayerFlying(player));
        }

        // Only the local player's jump key is read; the instanceof check keeps other client-side
        // players from sharing the local key state.
        if (player.level().isClientSide() && player instanceof LocalPlayer)
        {
            // Client-side: Status der Leertaste verfolgen
            Minecraft minecraft = Minecraft.getInstance();
            UUID playerId = player.getUUID();

            // Prüfe aktuellen Tastenstatus (direkt von der Keybind)
            boolean isSpaceDown = minecraft.options.keyJump.isDown();
            boolean wasSpacePressed = spacePressed.getOrDefault(playerId, false);

            // Spacebar wurde gerade gedrückt (Status-Änderung von false zu true)
            if (isSpaceDown && !wasSpacePressed)
            {
                spacePressed.put(playerId, true);
                long currentTime = System.currentTimeMillis();

                // Prüfe auf Doppeltap
                if (lastSpacePress.containsKey(playerId))
                {
                    long lastPress = lastSpacePress.get(playerId);
                    // A second fresh press within 300 ms of the stored one counts as a double tap.
                    // For example, presses at 1000 and 1250 ms send /fly, while presses at 1000
                    // and 1400 ms only restart the timer.
                    if (currentTime - lastPress <= DOUBLE_TAP_THRESHOLD)
                    {
                        // Doppeltap erkannt! Sende Fly-Befehl direkt
                        LocalPlayer localPlayer = minecraft.player;
                        if (localPlayer != null && localPlayer.connection != null)
                        {
                            // The server's /fly requirements decide the outcome, and the client
                            // does not change its own flag here.
                            localPlayer.connection.sendCommand("fly");
                        }
                        lastSpacePress.remove(playerId); // Reset nach Erkennung
                        return; // Verhindere dass jetzt als neuer Tastendruck registriert wird
                    }
                }

                // Erste Drückung - speichere Zeit
                lastSpacePress.put(playerId, currentTime);
            }
            // Spacebar wurde losgelassen
            else if (!isSpaceDown && wasSpacePressed)
            {
                spacePressed.put(playerId, false);
            }
        }
        else if (!player.level().isClientSide() && isPlayerFlying(player))
        {
            // Server-side: Aktualisiere Flug-Fähigkeiten und verhindere Fallschaden
            var abilities = player.getAbilities();
            // These are set again on every tick while the flag is on, so anything else that clears
            // them is undone on the next tick.
            abilities.flying = true;
            abilities.mayfly = true;

            // Fallschaden verhindern
            player.fallDistance = 0.0;

            // Pushes the re-applied abilities to the player each tick while the flag is set.
            player.onUpdateAbilities();
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event)
    {
        UUID playerId = event.getEntity().getUUID();
        // Turning flight off first restores normal speed and abilities and marks fall protection,
        // which the lines below then clear again.
        if (isPlayerFlying(event.getEntity()))
        {
            setPlayerFlying(event.getEntity(), false);
        }
        // This runs whether or not the player was flying, so no per-player entry outlives the
        // session.
        flyingPlayers.remove(playerId);
        lastSpacePress.remove(playerId);
        spacePressed.remove(playerId);

        // Entferne auch Fallschaden-Tracking
        FallDamageHandler.clearPlayerDisabledFlying(event.getEntity());
    }
}
