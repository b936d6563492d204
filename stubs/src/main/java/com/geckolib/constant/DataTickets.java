// Stand-in for GeckoLib's DataTickets (see README): the built-in tickets the stand-in fills.
package com.geckolib.constant;

import com.geckolib.constant.dataticket.DataTicket;

import net.minecraft.world.item.ItemDisplayContext;

/**
 * GeckoLib's own DataTickets defines many more tickets than these five.
 */
public final class DataTickets {
    public static final DataTicket<Integer> PACKED_LIGHT = DataTicket.create("packed_light", Integer.class);
    public static final DataTicket<Integer> PACKED_OVERLAY = DataTicket.create("packed_overlay", Integer.class);
    public static final DataTicket<Integer> RENDER_COLOR = DataTicket.create("render_color", Integer.class);
    public static final DataTicket<Integer> GLOW_COLOUR = DataTicket.create("glow_colour", Integer.class);
    public static final DataTicket<ItemDisplayContext> ITEM_RENDER_PERSPECTIVE =
            DataTicket.create("item_render_perspective", ItemDisplayContext.class);

    private DataTickets() {
    }
}
