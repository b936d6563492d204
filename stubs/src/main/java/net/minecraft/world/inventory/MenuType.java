// Stand-in for Minecraft's MenuType (see README): a registered menu factory; the client builds its copy through it.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.Nullable;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>(ChestMenu::threeRows);

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return this.constructor.create(containerId, inventory);
    }

    /** Client side: builds the menu from the extra data the server wrote when opening it. */
    public T create(int containerId, Inventory inventory, @Nullable RegistryFriendlyByteBuf extraData) {
        return this.constructor.create(containerId, inventory, extraData);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);

        /** Factories that read extra data (the loader's IContainerFactory) override this. */
        default T create(int containerId, Inventory inventory, @Nullable RegistryFriendlyByteBuf extraData) {
            return this.create(containerId, inventory);
        }
    }
}
