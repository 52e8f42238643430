/*
 * Declares the mod's config options on one shared builder and builds the spec from them. On config
 * events it logs a line, but only when event logging is on.
 */
package com.obvilor.justfly;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "justfly")
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_FLY_COMMAND = BUILDER
            .comment("Whether to enable the /fly command")
            .define("enableFlyCommand", true);

    public static final ModConfigSpec.BooleanValue ENABLE_FLY_ITEM = BUILDER
            .comment("Whether to enable the Fly Wings item")
            .define("enableFlyItem", true);

    /**
     * The default of 0.05 equals the speed FlyHandler restores when flight is turned off, and the
     * range keeps the value within 0.01 to 1.0.
     */
    public static final ModConfigSpec.DoubleValue FLY_SPEED = BUILDER
            .comment("Flying speed multiplier")
            .defineInRange("flySpeed", 0.05, 0.01, 1.0);

    public static final ModConfigSpec.BooleanValue LOG_FLY_EVENTS = BUILDER
            .comment("Whether to log fly events to console")
            .define("logFlyEvents", false);

    /**
     * This must stay after every define call, because build() only includes values already added
     * to BUILDER; a value defined below it would be left out of the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        if (LOG_FLY_EVENTS.get()) {
            JustFlyMod.LOGGER.info("JustFly config loaded");
        }
    }
}
