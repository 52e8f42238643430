// Stand-in for the game's Player, with its Abilities.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Abilities abilities = new Abilities();

    public Player(String name, Level level) { super(name, level); }

    public Abilities getAbilities() { return abilities; }

    public void onUpdateAbilities() {
    }

    public static class Abilities {
        public boolean flying;
        public boolean mayfly;
        public float flyingSpeed = 0.05f;

        public void setFlyingSpeed(float flyingSpeed) { this.flyingSpeed = flyingSpeed; }
    }
}
