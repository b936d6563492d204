package com.caltaro.simplyrucksacks.client.event;

import com.caltaro.simplyrucksacks.client.ClientCompat;
import com.caltaro.simplyrucksacks.client.gui.ToolWheelScreen;
import com.caltaro.simplyrucksacks.client.key.ModKeyMappings;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.network.RucksackActionPayload;
import com.caltaro.simplyrucksacks.platform.ClientPlatform;

import net.minecraft.client.Minecraft;

/**
 * Client-side key polling. Each of the keybinds in {@link ModKeyMappings}
 * gets polled once per client tick; presses are forwarded to the server as
 * a small action payload.
 */
public final class ClientKeyInputEvents {
    /** Called once per client tick. */
    public static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        // With no player or with any screen open, nothing is consumed this tick. Queued presses
        // wait for a tick with no screen.
        if (mc.player == null || ClientCompat.screen(mc) != null) return;

        while (ModKeyMappings.OPEN_RUCKSACK.consumeClick()) send(RucksackActionPayload.Action.OPEN);
        while (ModKeyMappings.QUICK_EAT.consumeClick())     send(RucksackActionPayload.Action.QUICK_EAT);
        while (ModKeyMappings.TOGGLE_AUTO_SWAP.consumeClick()) send(RucksackActionPayload.Action.TOGGLE_AUTO_SWAP);
        while (ModKeyMappings.DEPLOY_TENT.consumeClick())   send(RucksackActionPayload.Action.TENT_TOGGLE);
        // The tool wheel opens locally. Unlike the other keys, it is not sent to the server.
        openToolWheel(mc);
    }

    /** Opens the tool wheel screen locally when the equipped rucksack has a tool rack. */
    private static void openToolWheel(Minecraft mc) {
        // Drain every queued click, so several presses in one tick open the wheel at most once.
        boolean pressed = false;
        while (ModKeyMappings.TOOL_WHEEL.consumeClick()) pressed = true;
        if (!pressed || mc.player == null) return;

        RucksackInventory rucksack = RucksackInventory.equipped(mc.player);
        // equipped can give null when no rucksack is worn. Only a rucksack with a tool rack opens
        // the wheel.
        if (rucksack != null && rucksack.hasToolRack()) {
            ClientCompat.setScreen(mc, new ToolWheelScreen(rucksack));
        }
    }

    private static void send(RucksackActionPayload.Action action) {
        ClientPlatform.sendToServer(RucksackActionPayload.of(action));
    }
}
