// Stand-in for the game's LivingEntity.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class LivingEntity {
    private final String name;
    private final Level level;
    public int tickCount;
    public double fallDistance;

    public LivingEntity(String name, Level level) {
        this.name = name;
        this.level = level;
    }

    /**
     * Derived from the name, whereas the game gives each entity a random UUID.
     */
    public UUID getUUID() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public Component getName() { return Component.literal(name); }

    public Level level() { return level; }
}
