/*
 * Provides a single, fire-resistant epic item that toggles the holder's flight through FlyHandler
 * when used on the logical server, gated by the fly-item config flag. It also gives fixed German
 * tooltip lines and, on the client only, an event subscriber that appends the player's current
 * flight status to this item's tooltip. FlyHandler links the two paths: use changes flight through
 * it, and the tooltip reads the state back from it.
 */
package com.obvilor.justfly.items;

import com.obvilor.justfly.Config;
import com.obvilor.justfly.FlyHandler;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class FlyWingsItem extends Item {

    /**
     * Limiting stacks to one means each stack holds exactly one wing item.
     */
    public FlyWingsItem() {
        super(new Properties()
                .stacksTo(1)
                .rarity(Rarity.EPIC)
                .fireResistant());
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Toggle only on the logical server so a single right-click flips the flight state once;
        // the client side just passes, and so does the server while enableFlyItem is false.
        if (!level.isClientSide() && Config.ENABLE_FLY_ITEM.get()) {
            FlyHandler.togglePlayerFlying(player);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Appends five fixed lines, the fourth empty as a spacer; the § colour codes make the labels
     * gold, the values white and the last line gray.
     */
    public void appendHoverText(ItemStack itemStack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("§6Rechtsklick: §fFlug umschalten"));
        tooltip.add(Component.literal("§6Doppelklick Leertaste: §fFlug aktivieren"));
        tooltip.add(Component.literal("§6/fly: §fFlug-Command verwenden"));
        tooltip.add(Component.literal(""));
        tooltip.add(Component.literal("§7Ermöglicht Flug im Survival-Modus"));
    }

    // NeoForge Event für Tooltip-Anpassungen
    @EventBusSubscriber(modid = "justfly", value = Dist.CLIENT)
    public static class TooltipHandler {
        @SubscribeEvent
        public static void onTooltip(ItemTooltipEvent event) {
            // Only stacks of this item get a status line, and only when the event carries a
            // player, since flight state is looked up per player.
            if (event.getItemStack().getItem() instanceof FlyWingsItem) {
                Player player = event.getEntity();
                if (player != null) {
                    boolean isFlying = FlyHandler.isPlayerFlying(player);

                    // An empty spacer line, then a green check if isPlayerFlying is true,
                    // otherwise a red cross.
                    event.getToolTip().add(Component.literal(""));
                    event.getToolTip().add(Component.literal(isFlying ? "§a✓ Flug aktiv" : "§c✗ Flug inaktiv"));
                }
            }
        }
    }
}
