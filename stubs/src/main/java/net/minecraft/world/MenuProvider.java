// Stand-in for the game's MenuProvider (see README): names and builds a container menu.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.Nullable;

public interface MenuProvider {
    Component getDisplayName();

    @Nullable
    AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player);

    /** The loader's extension: whether the client closes its open container first. */
    default boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return true;
    }
}
