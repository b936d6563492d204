// Stand-in for the game's ServerPlayer (see README): the server's player; menus opened to the client copy, recipes, respawn copy.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private final Set<ResourceKey<Recipe<?>>> knownRecipes = new LinkedHashSet<>();
    /** Every system (chat) message sent to this player, oldest first. */
    public final List<Component> systemMessages = new ArrayList<>();
    private GameType gameType = GameType.SURVIVAL;
    private int containerCounter;
    @Nullable
    private LocalPlayer clientCopy;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.inventoryMenu.setSynchronizer(ContainerSynchronizer.direct(() -> clientCopy == null ? null : clientCopy.containerMenu));
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The client's copy of this player (the LocalPlayer), or null when no client is joined as it. */
    @Nullable
    public LocalPlayer getClientCopy() {
        return clientCopy;
    }

    public void setClientCopy(@Nullable LocalPlayer copy) {
        this.clientCopy = copy;
    }

    public boolean setGameMode(GameType type) {
        boolean changed = type != gameType;
        this.gameType = type;
        return changed;
    }

    @Override
    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    @Override
    public void tick() {
        super.tick();
        gameMode.tick();
        broadcastMenus();
    }

    /** Sends the open menu's (and the inventory menu's) changes to the client copy. */
    public void broadcastMenus() {
        containerMenu.broadcastChanges();
        if (containerMenu != inventoryMenu) {
            inventoryMenu.broadcastChanges();
        }
    }

    // -- menus -----------------------------------------------------------------

    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null);
    }

    /**
     * Opens a menu: the current one closes (client side too unless the provider says not to),
     * the server menu is built, the extra data is written to a buffer from which the client builds
     * its copy through the menu type (and opens the registered screen), the server menu syncs to it,
     * and PlayerContainerEvent.Open is posted.
     */
    public OptionalInt openMenu(@Nullable MenuProvider provider, @Nullable Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            if (provider.shouldTriggerClientSideContainerClosingOnOpen()) {
                closeContainer();
            } else {
                doCloseContainer();
            }
        }
        containerCounter = containerCounter % 100 + 1;
        int id = containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf buf = null;
        if (extraData != null) {
            buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
            extraData.accept(buf);
        }
        if (clientCopy != null) {
            AbstractContainerMenu clientMenu = menu.getType().create(id, clientCopy.getInventory(), buf);
            if (!MenuScreens.openScreen(clientMenu, Minecraft.getInstance(), provider.getDisplayName())) {
                clientCopy.containerMenu = clientMenu;
            }
        }
        this.containerMenu = menu;
        menu.setSynchronizer(ContainerSynchronizer.direct(() -> clientCopy == null ? null : clientCopy.containerMenu));
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        return OptionalInt.of(id);
    }

    /** Closes the open menu on both sides. */
    @Override
    public void closeContainer() {
        int id = containerMenu.containerId;
        doCloseContainer();
        if (clientCopy != null && clientCopy.containerMenu.containerId == id && id != 0) {
            clientCopy.clientSideCloseContainer();
        }
    }

    /** Closes the open menu on the server only (posts PlayerContainerEvent.Close). */
    @Override
    public void doCloseContainer() {
        if (containerMenu != inventoryMenu) {
            NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, containerMenu));
        }
        super.doCloseContainer();
    }

    // -- recipes and messages --------------------------------------------------

    @Override
    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        int added = 0;
        for (RecipeHolder<?> recipe : recipes) {
            if (knownRecipes.add(recipe.id())) {
                added++;
            }
        }
        return added;
    }

    public Set<ResourceKey<Recipe<?>>> knownRecipes() {
        return Collections.unmodifiableSet(knownRecipes);
    }

    /** Records the message and shows it on the client copy too. */
    @Override
    public void sendOverlayMessage(Component message) {
        super.sendOverlayMessage(message);
        if (clientCopy != null) {
            clientCopy.sendOverlayMessage(message);
        }
    }

    // -- respawn -----------------------------------------------------------------

    /**
     * Copies what survives into this new player: the inventory when {@code keepEverything} or the
     * keepInventory rule holds, data attachments (after a death only those copied on death), recipes
     * and game mode.
     */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        if (keepEverything || level().getGameRules().get(GameRules.KEEP_INVENTORY) || old.isSpectator()) {
            getInventory().replaceWith(old.getInventory());
        }
        copyAttachmentsFrom(old, !keepEverything);
        knownRecipes.addAll(old.knownRecipes);
        gameType = old.gameType;
    }
}
