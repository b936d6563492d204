// Stand-in for the game's DamageSource (see README): names the cause of damage or death.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity causing;

    public DamageSource(String msgId, @Nullable Entity causing) {
        this.msgId = msgId;
        this.causing = causing;
    }

    public static DamageSource generic() {
        return new DamageSource("generic", null);
    }

    public static DamageSource playerAttack(Entity attacker) {
        return new DamageSource("player", attacker);
    }
}
