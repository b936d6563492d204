// Stand-in for the game's ServerboundSetCreativeModeSlotPacket (see README): a creative client sets an inventory menu slot.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.ItemStack;

public record ServerboundSetCreativeModeSlotPacket(short slotNum, ItemStack itemStack) {
    public ServerboundSetCreativeModeSlotPacket(int slotNum, ItemStack itemStack) {
        this((short) slotNum, itemStack);
    }
}
