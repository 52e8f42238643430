// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** The game's item registry. */
    public static final Map<String, Item> ITEMS = new HashMap<>();
    private final String modid;
    private final Map<String, Supplier<? extends T>> entries = new HashMap<>();

    private DeferredRegister(String modid) { this.modid = modid; }

    public static DeferredRegister<Item> createItems(String modid) { return new DeferredRegister<>(modid); }

    public void register(String name, Supplier<? extends T> supplier) { entries.put(modid + ":" + name, supplier); }

    /**
     * Runs each supplier at once and ignores the bus; NeoForge waits for the registry event on
     * that bus.
     */
    public void register(IEventBus bus) { entries.forEach((key, supplier) -> ITEMS.put(key, (Item) supplier.get())); }
}
