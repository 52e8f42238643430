package com.obvilor.justfly;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "justfly", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "justfly", value = Dist.CLIENT)
public class ExampleModClient {
    /**
     * Only the client dist constructs this, so the config screen factory is registered only there.
     */
    public ExampleModClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * This subscriber is limited to Dist.CLIENT, so its handlers never run on a dedicated server.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        JustFlyMod.LOGGER.info("JustFly client setup complete");
        // Logs the name of the locally signed-in user once during client setup.
        JustFlyMod.LOGGER.info("Player: {}", Minecraft.getInstance().getUser().getName());
    }
}
