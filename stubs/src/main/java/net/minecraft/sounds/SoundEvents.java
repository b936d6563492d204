// Stand-in for the game's vanilla sound events (see README): the ones the mod and the stand-in name, registered as minecraft:*.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_BURP = register("entity.player.burp");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = holder(register("item.armor.equip_leather"));
    public static final Holder<SoundEvent> GENERIC_DRINK = holder(register("entity.generic.drink"));

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private static Holder<SoundEvent> holder(SoundEvent event) {
        return BuiltInRegistries.SOUND_EVENT.wrapAsHolder(event);
    }
}
