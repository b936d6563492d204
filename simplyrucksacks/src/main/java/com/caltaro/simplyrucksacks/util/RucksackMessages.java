/*
 * Sends a translated message to one server player as an overlay message, green for info and red
 * for warnings, with both public helpers delegating to one private sender.
 */
package com.caltaro.simplyrucksacks.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class RucksackMessages {
    /**
     * Private so the static-only utility is never instantiated.
     */
    private RucksackMessages() {
    }

    public static void info(ServerPlayer player, String translationKey, Object... args) {
        send(player, translationKey, ChatFormatting.GREEN, args);
    }

    public static void warn(ServerPlayer player, String translationKey, Object... args) {
        send(player, translationKey, ChatFormatting.RED, args);
    }

    private static void send(ServerPlayer player, String translationKey, ChatFormatting colorFormatting, Object... args) {
        // The args fill the translation's placeholders, and the colour styles the whole component.
        player.sendOverlayMessage(Component.translatable(translationKey, args).withStyle(colorFormatting));
    }
}
