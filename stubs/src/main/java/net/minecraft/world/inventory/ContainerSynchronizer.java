// Stand-in for Minecraft's ContainerSynchronizer (see README): where a server menu pushes its changes.
package net.minecraft.world.inventory;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data);

    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);

    /**
     * Writes every change straight into the client copy of the menu that {@code client} returns
     * (skipped when it is null or its containerId differs). Data values travel as shorts.
     */
    static ContainerSynchronizer direct(Supplier<? extends AbstractContainerMenu> client) {
        // The game's interface has no such factory: its server side sends packets, while this
        // writes into the client menu object in-process, skipping it when it is the server menu
        // itself.
        return new ContainerSynchronizer() {
            private AbstractContainerMenu target(AbstractContainerMenu menu) {
                AbstractContainerMenu c = client.get();
                return c != null && c != menu && c.containerId == menu.containerId ? c : null;
            }

            @Override
            public void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] data) {
                AbstractContainerMenu c = target(menu);
                if (c == null) return;
                c.initializeContents(menu.getStateId(), items, carried.copy());
                for (int i = 0; i < data.length; i++) c.setData(i, (short) data[i]);
            }

            @Override
            public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
                AbstractContainerMenu c = target(menu);
                if (c != null) c.setItem(slot, menu.getStateId(), stack.copy());
            }

            @Override
            public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
                AbstractContainerMenu c = target(menu);
                if (c != null) c.setCarried(stack.copy());
            }

            @Override
            public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
                AbstractContainerMenu c = target(menu);
                if (c != null) c.setData(id, (short) value);
            }
        };
    }
}
