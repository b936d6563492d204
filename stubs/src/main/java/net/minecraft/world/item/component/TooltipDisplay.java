// Stand-in for Minecraft's TooltipDisplay component (see README): whether the tooltip is hidden.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
    public static final Codec<TooltipDisplay> CODEC = Codec.BOOL.xmap(TooltipDisplay::new, TooltipDisplay::hideTooltip);
}
