// Stand-in for FML's mod loader.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public class ModLoader {
    /** The game's bus (NeoForge.EVENT_BUS). */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
    private static ModContainer container;

    /** Loads the mod once per JVM, from the folder holding its neoforge.mods.toml. */
    public static synchronized ModContainer load(Dist dist) throws Exception {
        if (container != null) {
            return container;
        }
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        String modId = new String(toml.openStream().readAllBytes()).replaceAll("(?s).*modId\\s*=\\s*\"(\\w+)\".*", "$1");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        container = new ModContainer(BusBuilder.builder().markerType(IModBusEvent.class).build());
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(p -> p == IEventBus.class ? container.eventBus : p == Dist.class ? dist : container).toArray());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                boolean modBus = Arrays.stream(type.getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)
                        && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (modBus ? container.eventBus : EVENT_BUS).register(type);
            }
        }
        // One Loading event is posted per spec with no config attached, while NeoForge's event
        // carries its ModConfig.
        container.configs.forEach(spec -> container.eventBus.post(new ModConfigEvent.Loading()));
        if (dist == Dist.CLIENT) {
            // No common setup event is posted before client setup, unlike FML.
            container.eventBus.post(new FMLClientSetupEvent());
        }
        return container;
    }
}
