package com.caltaro.simplyrucksacks.platform;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** Client-only platform glue. **/
public final class ClientPlatform {

    private ClientPlatform() {}

    /** The keymapping category for the mod's bindings. **/
    public static KeyMapping.Category keyCategory(Identifier id) {
        return new KeyMapping.Category(id);
    }

    /** A keyboard keybind in the in-game context. **/
    public static KeyMapping keyMapping(
        String name,
        int keycode,
        KeyMapping.Category category
    ) {
        // IN_GAME keeps the binding inactive while a screen is open, so it only conflicts with
        // other in-game bindings.
        return new KeyMapping(
            name,
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYBOARD,
            keycode,
            category
        );
    }

    /** Sends a serverbound custom payload to the connected server. **/
    public static void sendToServer(
        CustomPacketPayload payload
    ) {
        // Call only on the client while connected; the payload's type must be registered as
        // serverbound.
        ClientPacketDistributor.sendToServer(payload);
    }
}
