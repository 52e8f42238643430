package com.obvilor.justfly;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

/**
 * Handler für Fallschaden-Prävention
 * Verhindert Fallschaden kurz nachdem der Flug eines Spielers deaktiviert wurde
 */
@EventBusSubscriber(modid = "justfly")
public class FallDamageHandler
{
    // Map von Spieler-UUID zu "Flug-Ende Zeit" (wenn Flug deaktiviert wurde)
    private static final Map<UUID, Long> playersWhoDisabledFlying = new HashMap<>();

    // Zeitfenster in Millisekunden, in dem Fallschaden verhindert wird
    private static final long FALL_DAMAGE_GRACE_PERIOD = 10000; // 10 Sekunden

    /**
     * Markiert einen Spieler als "Flug wurde deaktiviert"
     */
    public static void markPlayerDisabledFlying(Player player)
    {
        UUID playerId = player.getUUID();
        long currentTime = System.currentTimeMillis();
        // A later call overwrites the earlier time, so the window always counts from the most
        // recent disable.
        playersWhoDisabledFlying.put(playerId, currentTime);

        JustFlyMod.LOGGER.info("Marked player {} for fall damage protection at {}",
            player.getName().getString(), currentTime);
    }

    /**
     * Entfernt einen Spieler aus der Liste
     */
    public static void clearPlayerDisabledFlying(Player player)
    {
        // Called on logout so the map drops the UUIDs of players who left.
        playersWhoDisabledFlying.remove(player.getUUID());
    }

    /**
     * Event-Handler für Fallschaden
     */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event)
    {
        // Only players are tracked. Other living entities fall without any check.
        if (event.getEntity() instanceof Player player)
        {
            UUID playerId = player.getUUID();

            // This is logged for every player fall, whether or not protection applies.
            JustFlyMod.LOGGER.info("Player {} fell, distance: {}",
                player.getName().getString(), event.getDistance());

            // Prüfe ob Spieler noch im Grace-Period ist
            if (playersWhoDisabledFlying.containsKey(playerId))
            {
                long disableTime = playersWhoDisabledFlying.get(playerId);
                long currentTime = System.currentTimeMillis();
                long timeSinceDisable = currentTime - disableTime;

                // The bound is inclusive: a fall 10000 ms after the disable is still cancelled,
                // while one at 10001 ms takes damage.
                if (timeSinceDisable <= FALL_DAMAGE_GRACE_PERIOD)
                {
                    // Innerhalb des Grace-Period: Fallschaden verhindern
                    JustFlyMod.LOGGER.info("Preventing fall damage for player {} (grace period active, {}ms since disable)",
                        player.getName().getString(), timeSinceDisable);
                    // The entry is kept, so every further fall inside the same window is cancelled
                    // too.
                    event.setCanceled(true);
                }
                else
                {
                    // Grace-Period abgelaufen: Spieler aus Liste entfernen
                    JustFlyMod.LOGGER.info("Grace period expired for player {} ({}ms since disable), allowing fall damage",
                        player.getName().getString(), timeSinceDisable);
                    // Entries leave the map only here (on the first fall after expiry) or on
                    // logout. A player who never falls again keeps the entry until logout.
                    playersWhoDisabledFlying.remove(playerId);
                }
            }
        }
    }
}
