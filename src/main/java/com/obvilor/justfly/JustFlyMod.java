/*
 * Registers the fly_wings item and the common config from Config.SPEC when the loader builds the
 * class with the mod event bus and mod container.
 */
package com.obvilor.justfly;

import com.obvilor.justfly.items.FlyWingsItem;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(JustFlyMod.MODID)
public class JustFlyMod
{
    public static final String MODID = "justfly";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.createItems(MODID);

    public JustFlyMod(IEventBus modEventBus, ModContainer modContainer)
    {
        ITEMS.register("fly_wings", FlyWingsItem::new);
        // Attaching the register to the mod bus is what lets NeoForge create its entries during
        // item registration.
        ITEMS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
