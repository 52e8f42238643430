// Stand-in for NeoForge's PlayerTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Has no Post subclass, unlike NeoForge's.
 */
public class PlayerTickEvent {
    public static class Pre extends PlayerEvent {
        public Pre(Player player) { super(player); }
    }
}
