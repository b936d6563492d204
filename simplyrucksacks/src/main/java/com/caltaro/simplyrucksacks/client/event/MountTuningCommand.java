/*
 * Builds a Brigadier literal tree, generic over the command source type S, for the client-side
 * mount tuning commands. Status messages go through the caller-supplied feedback callback, so this
 * class never depends on a concrete source type. Each branch reports success by returning 1.
 */
package com.caltaro.simplyrucksacks.client.event;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.caltaro.simplyrucksacks.client.ClientCompat;
import com.caltaro.simplyrucksacks.client.gui.MountTuningScreen;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Client-side command tree for the rucksack-mount tuning workflow:
 * {@code /rucksackmounts} (open tuning screen), {@code reload} (reload the
 * mount transforms), and {@code reset} (reset all mount transforms).
 */
public final class MountTuningCommand {
    private MountTuningCommand() {}

    public static <S> LiteralArgumentBuilder<S> build(BiConsumer<S, Component> feedback) {
        return LiteralArgumentBuilder.<S>literal("rucksackmounts")
            .executes(ctx -> {
                // The screen switch is queued with Minecraft.execute rather than done directly
                // inside the command callback, and this bare command sends no feedback message.
                Minecraft.getInstance().execute(() ->
                    ClientCompat.setScreen(Minecraft.getInstance(), new MountTuningScreen()));
                return 1;
            })
            .then(LiteralArgumentBuilder.<S>literal("reload")
                .executes(ctx -> {
                    MountTransforms.load();
                    // Feedback is sent only after load returns, so the message follows the reload.
                    feedback.accept(ctx.getSource(), Component.literal("Reloaded rucksack mount transforms"));
                    return 1;
                })
            )
            .then(LiteralArgumentBuilder.<S>literal("reset")
                .executes(ctx -> {
                    MountTransforms.resetAll();
                    feedback.accept(ctx.getSource(), Component.literal("Reset rucksack mount transforms"));
                    return 1;
                })
            );
    }
}
