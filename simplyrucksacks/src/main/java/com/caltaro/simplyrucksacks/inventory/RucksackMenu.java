package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;
import com.caltaro.simplyrucksacks.compat.Compat;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.inventory.handler.HandlerSlot;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModMenus;
import com.caltaro.simplyrucksacks.server.FurnaceSupport;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The rucksack screen handler. Slot positions come from a {@link RucksackLayout} built from the
 * rucksack's {@link RucksackSettings} and installed modules; sockets, storage, gear, furnace, the
 * optional crafting grid and the player inventory are added as consecutive runs.
 */
public class RucksackMenu extends AbstractContainerMenu {

    /**
     * Opened from the worn rucksack. Both source constants are negative, so they never match a
     * player-inventory slot index (0 and up).
     */
    public static final int SOURCE_EQUIPPED = -1;
    /** Opened from a {@link BackpackHookBlockEntity}; the hook's position is kept in {@code hookPos}. */
    public static final int SOURCE_HOOK = -2;

    private final RucksackInventory inventory;
    private final RucksackLayout layout;

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();

    private final int sourceSlot;
    private final @Nullable BlockPos hookPos;
    private final Player player;

    /** Client-side cache of the synced {@link #packFlags} value (see {@link #getSettings()}). */
    private int clientFlags;

    /** Client-side cache of the furnace counters (see {@link #addFurnaceSync()}). */
    private int clientLit, clientLitDuration, clientCookProgress, clientCookDuration;

    /** The module set this layout was built for; {@code broadcastChanges} rebuilds the screen when it changes. */
    private final EnumSet<RucksackModule> layoutModules;
    /**
     * Snapshot of the workbench setting at build time. broadcastChanges compares against it to
     * detect that the layout is stale.
     */
    private final int layoutWorkbench;
    /** Latched once we decide to rebuild, so the rebuild task is scheduled exactly once. */
    private boolean rebuildScheduled;

    /**
     * Client-side constructor. It must build the same slot and data-slot layout as the server from
     * the same stack, source and hook.
     */
    public RucksackMenu(int containerId, Inventory playerInventory, RucksackMenuData data) {
        this(containerId, playerInventory, data.stack(), data.sourceSlot(), data.hookPos());
    }

    public RucksackMenu(int containerId, Inventory playerInventory, ItemStack rucksackStack,
                        int sourceSlot, @Nullable BlockPos hookPos) {
        super(ModMenus.RUCKSACK_MENU.get(), containerId);

        this.player = playerInventory.player;
        Compat.rememberFuel(this.player.level());
        this.sourceSlot = sourceSlot;
        this.hookPos = hookPos;
        this.inventory = RucksackInventory.of(rucksackStack, this.player);

        // Snapshot the installed gear so a later change can rebuild (see broadcastChanges).
        this.layoutModules = this.inventory.installedModules();
        this.layoutWorkbench = this.inventory.settings().workbench();
        this.layout = new RucksackLayout(this.inventory.settings(), this.layoutModules);

        // Each call appends a contiguous run of slots, in this order.
        addSocketSlots();               //  socket slots
        addStorageSlots();              //  storage grid
        addGearSlots();                 //  gear slots
        addFurnaceSlots();              //  furnace slots
        addCraftingSlots();             //  3x3 grid + result, only with crafting
        addPlayerSlots(playerInventory); //  27 inventory + 9 hotbar

        // Data slots are matched by registration order, so the flag word comes first and the
        // optional furnace counters after it. Both sides must agree on hasFurnace or the indices
        // shift.
        addFlagSync();
        addFurnaceSync();
    }

    /** Register the synced settings {@linkplain #getSettings() flag word} as a {@link DataSlot}. */
    private void addFlagSync() {
        // Container data values travel as 16-bit shorts, so the packed word must stay within 16
        // bits (it uses 11).
        addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return packFlags(RucksackMenu.this.inventory.settings());
            }

            @Override
            public void set(int value) {
                RucksackMenu.this.clientFlags = value;
            }
        });
    }

    /**
     * Packs the player-toggled settings into one int for syncing to the client.
     *
     * <p>Bit layout: bit 0 = autoSwap, bit 1 = autoFeed, bits 2-6 = lockedTools, bits 7-8 = swapScope,
     * bit 9 = showTools, bit 10 = workbench.
     */
    private static int packFlags(RucksackSettings settings) {
        // Must mirror the decoding in getSettings. For example, autoSwap on, lockedTools 5,
        // swapScope 2 and workbench 1 give 1 | 20 | 256 | 1024 = 1301. Bits above each field's
        // mask are dropped.
        return (settings.autoSwap() ? 1 : 0)
                | (settings.autoFeed() ? 1 << 1 : 0)
                | ((settings.lockedTools() & 0b11111) << 2)
                | ((settings.swapScope() & 0b11) << 7)
                | (settings.showTools() ? 1 << 9 : 0)
                | ((settings.workbench() & 1) << 10);
    }

    private void addStorageSlots() {
        // One contiguous run of storageCount slots, laid out nine per row.
        for (int i = 0; i < layout.storageCount; i++) {
            // For example, i = 10 gives col 1, row 1, one slot right of and one below the first
            // slot.
            int col = i % 9;
            int row = i / 9;
            // Storage uses handler indices 0 .. storageCount-1, the same range RucksackPanelSlots
            // exposes.
            this.addSlot(new HandlerSlot(this.inventory, RucksackInventory.STORAGE_START + i,
                    layout.storageX + col * 18, layout.storageY + row * 18));
        }
    }

    /** One slot per socket, positioned by the layout. */
    private void addSocketSlots() {
        for (int i = 0; i < layout.socketCount; i++) {
            // Socket slots use handler indices from 72 up.
            this.addSlot(new HandlerSlot(this.inventory, RucksackInventory.MODULE_START + i,
                    layout.socketSlotX(i), layout.socketSlotY(i)));
        }
    }

    private void addGearSlots() {
        for (RucksackLayout.GearSlot gear : layout.gearSlots) {
            // Gear slots map to handler index 82 + gearOffset.
            this.addSlot(new HandlerSlot(this.inventory, RucksackInventory.GEAR_START + gear.gearOffset(),
                    gear.x(), gear.y()));
        }
    }

    /** Furnace slots, keyed by their {@link RucksackLayout.GearSlot#gearOffset} into the gear range. */
    private void addFurnaceSlots() {
        for (RucksackLayout.GearSlot gear : layout.furnaceSlots) {
            // Furnace slots share the 82 + gearOffset handler range with gear; only their menu
            // position differs.
            this.addSlot(new HandlerSlot(this.inventory, RucksackInventory.GEAR_START + gear.gearOffset(),
                    gear.x(), gear.y()));
        }
    }

    /** Sync the furnace's burn/cook counters as four DataSlots, only when a furnace is present. */
    private void addFurnaceSync() {
        // Without a furnace no counters are registered, so the client's cached counters stay 0 and
        // both progress values read 0.
        if (!layout.hasFurnace) return;
        addDataSlot(new DataSlot() {
            @Override public int get() { return RucksackMenu.this.inventory.furnaceState().lit(); }
            @Override public void set(int value) { RucksackMenu.this.clientLit = value; }
        });
        addDataSlot(new DataSlot() {
            @Override public int get() { return RucksackMenu.this.inventory.furnaceState().litDuration(); }
            @Override public void set(int value) { RucksackMenu.this.clientLitDuration = value; }
        });
        addDataSlot(new DataSlot() {
            @Override public int get() { return RucksackMenu.this.inventory.furnaceState().cookProgress(); }
            @Override public void set(int value) { RucksackMenu.this.clientCookProgress = value; }
        });
        addDataSlot(new DataSlot() {
            @Override public int get() { return RucksackMenu.this.cookDuration(); }
            @Override public void set(int value) { RucksackMenu.this.clientCookDuration = value; }
        });
    }

    /** Cook time for the current furnace input, resolved on the server only; 0 when there's no input. */
    private int cookDuration() {
        var input = inventory.getGear(RucksackInventory.GEAR_FURNACE_INPUT);
        // Resolved only on the server. The client always gets 0 here and relies on the synced
        // clientCookDuration.
        if (!input.isEmpty() && !player.level().isClientSide()) {
            return FurnaceSupport.recipeFor(player.level(), input)
                    .map(FurnaceSupport::cookingTime).orElse(0);
        }
        return 0;
    }

    /** Cook progress 0..1; 0 when the cook duration is unknown. */
    public float cookProgress() {
        // The client reads the synced caches; the server reads the live furnace state.
        int cd = player.level().isClientSide() ? clientCookDuration : cookDuration();
        int cp = player.level().isClientSide() ? clientCookProgress : inventory.furnaceState().cookProgress();
        // For example, cp 100 of cd 200 gives 0.5. A non-positive cd returns 0 instead of
        // dividing, and the clamp caps overshoot at 1.
        return cd <= 0 ? 0f : Mth.clamp((float) cp / cd, 0f, 1f);
    }

    /** Burn progress 0..1; 0 when the burn duration is unknown. */
    public float burnProgress() {
        int lit = player.level().isClientSide() ? clientLit : inventory.furnaceState().lit();
        int ld = player.level().isClientSide() ? clientLitDuration : inventory.furnaceState().litDuration();
        // For example, lit 800 of ld 1600 gives 0.5; ld <= 0 returns 0.
        return ld <= 0 ? 0f : Mth.clamp((float) lit / ld, 0f, 1f);
    }

    private void addCraftingSlots() {
        if (!layout.hasCrafting) return;
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 3; ++c) {
                // Grid container index is c + r * 3, e.g. row 1, column 2 is index 5.
                this.addSlot(new Slot(this.craftSlots, c + r * 3, layout.craftX + c * 18, layout.craftY + r * 18));
            }
        }

        // Appended straight after the nine grid slots; layout.craftResultIndex() must point at
        // this slot.
        this.addSlot(new ResultSlot(this.player, this.craftSlots, this.resultSlots, 0, layout.craftResultX, layout.craftResultY));
    }

    /** Recompute the crafting result whenever the grid changes (server side), then push the slot to the client. */
    private void refreshCraftingResult() {
        if (!layout.hasCrafting) return;
        // Only the server computes the result; the client learns it from the packet below.
        if (!(player instanceof ServerPlayer sp)) return;
        Level level = sp.level();
        ItemStack result = ItemStack.EMPTY;
        CraftingInput input = this.craftSlots.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipe = level.getServer().getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, level);
        // When setRecipeUsed returns false, the result stays empty even though a recipe matched.
        if (recipe.isPresent() && this.resultSlots.setRecipeUsed(sp, recipe.get())) {
            ItemStack assembled = recipe.get().value().assemble(input);
            // Items of a disabled feature are not offered as a result.
            if (assembled.isItemEnabled(level.enabledFeatures())) {
                result = assembled;
            }
        }
        int idx = layout.craftResultIndex();
        this.resultSlots.setItem(0, result);
        this.setRemoteSlot(idx, result);     // remember what the client now holds so broadcastChanges doesn't re-send
        // Sends the slot at once with a fresh state id so the client's state stays in step with
        // the server's.
        sp.connection.send(new ClientboundContainerSetSlotPacket(this.containerId, this.incrementStateId(), idx, result));
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // Only the crafting grid triggers a recompute; changes to rucksack or player slots do not.
        if (container == this.craftSlots) this.refreshCraftingResult();
    }

    private void addPlayerSlots(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory rows use indices 9..35, e.g. row 2, column 3 is 3 + 18 + 9 = 30.
                int inventoryIndex = col + row * 9 + 9;
                int x = layout.playerInvX + col * 18;
                int y = layout.playerInvY + row * 18;
                this.addSlot(makePlayerSlot(playerInventory, inventoryIndex, x, y));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0..8 are added after the main rows, so they are the last nine menu
            // slots.
            this.addSlot(makePlayerSlot(playerInventory, col, layout.playerInvX + col * 18, layout.hotbarY));
        }
    }

    /** The player-inventory slot at {@code realSlot}; locked (unremovable) when it holds the open rucksack. */
    private Slot makePlayerSlot(Inventory playerInventory, int realSlot, int x, int y) {
        // stillValid checks this slot's stack by identity, so the open rucksack is frozen here.
        // The negative source constants never match, so equipped and hooked packs lock no slot.
        if (realSlot == this.sourceSlot) {
            return new Slot(playerInventory, realSlot, x, y) {
                @Override public boolean mayPickup(Player playerIn) { return false; }
                @Override public boolean mayPlace(ItemStack stack) { return false; }
            };
        }
        return new Slot(playerInventory, realSlot, x, y);
    }

    public RucksackInventory getInventory() {
        return this.inventory;
    }

    public RucksackLayout getLayout() {
        return layout;
    }

    /**
     * The rucksack's settings. On the client the flag fields come from the synced {@link #clientFlags}
     * word; frame tier, storage upgrades and fireproof come from the inventory's settings.
     */
    public RucksackSettings getSettings() {
        RucksackSettings settings = inventory.settings();
        // The server reads the inventory's settings directly.
        if (!player.level().isClientSide()) return settings;
        // Decoding must mirror packFlags bit for bit; change both together.
        return new RucksackSettings(
                settings.frameTier(), settings.storageUpgrades(), settings.fireproof(),
                (clientFlags & 1) != 0,
                (clientFlags & (1 << 1)) != 0,
                (clientFlags >> 2) & 0b11111,
                (clientFlags >> 7) & 0b11,
                (clientFlags & (1 << 9)) != 0,
                (clientFlags >> 10) & 1);
    }

    /** Tool index ({@code 0..4}) for a gear menu slot, or {@code -1} if it isn't a tool slot. */
    public int toolIndexOf(int menuSlotIndex) {
        // For example, with gearIndexStart 20, menu slot 23 is gear entry 3. Gear offsets 7..11
        // map to tools 0..4.
        int gear = menuSlotIndex - layout.gearIndexStart();
        if (gear < 0 || gear >= layout.gearSlots.size()) return -1;
        int offset = layout.gearSlots.get(gear).gearOffset();
        return (offset >= RucksackInventory.GEAR_TOOLS
                && offset < RucksackInventory.GEAR_TOOLS + RucksackInventory.TOOL_COUNT)
                ? offset - RucksackInventory.GEAR_TOOLS : -1;
    }

    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        // Keep a hung backpack's light current while its menu is open.
        if (hookPos != null && !player.level().isClientSide()
                && player.level().getBlockEntity(hookPos) instanceof BackpackHookBlockEntity bh) {
            bh.refreshLight();
        }
        // The slot set is built from the installed gear at construction, so a change of modules,
        // workbench, frame tier, storage upgrades or fireproof makes the layout stale: rebuild the screen.
        if (!rebuildScheduled && player instanceof ServerPlayer sp) {
            var settings = this.inventory.settings();
            // Compared against the snapshot taken at construction, not against the previous tick.
            boolean drifted = !this.inventory.installedModules().equals(this.layoutModules)
                    || settings.workbench() != this.layoutWorkbench
                    || settings.frameTier() != this.layout.settings.frameTier()
                    || settings.storageUpgrades() != this.layout.settings.storageUpgrades()
                    || settings.fireproof() != this.layout.settings.fireproof();
            if (drifted) {
                // Set before scheduling. The drift persists until the reopen, and without the
                // latch every tick would queue another reopen.
                rebuildScheduled = true;
                // Reopen on the next tick, only if this menu is still the open one.
                Compat.nextTick(Compat.server(sp), () -> {
                    // Skips the reopen if the player closed this menu or opened another before the
                    // next tick.
                    if (sp.containerMenu == this) {
                        RucksackMenuOpener.reopen(sp, this.sourceSlot, this.hookPos);
                    }
                });
            }
        }
    }

    @Override
    public boolean stillValid(Player playerIn) {
        // Only the server decides validity; the client stays open until told to close.
        if (playerIn.level().isClientSide()) return true;
        // Comparisons below use ==, so a replaced or copied stack closes the menu even with equal
        // contents.
        ItemStack open = inventory.getContainerStack();
        if (sourceSlot == SOURCE_HOOK) {
            // Hook menus also close when the player is out of 4-block reach or the hook no longer
            // holds this exact stack.
            return hookPos != null
                    && Compat.canReach(playerIn, hookPos, 4.0)
                    && playerIn.level().getBlockEntity(hookPos) instanceof BackpackHookBlockEntity bh
                    && bh.getPack() == open;
        } else if (sourceSlot == SOURCE_EQUIPPED) {
            return Platform.getEquipped(playerIn) == open;
        }
        // Any other sourceSlot is treated as a player-inventory index.
        return playerIn.getInventory().getItem(sourceSlot) == open;
    }

    @Override
    public void removed(Player playerIn) {
        super.removed(playerIn);
        // Persists the rucksack contents when the menu closes.
        inventory.save();
        // The crafting grid is transient and not part of the rucksack, so its items go back to the
        // player here.
        if (layout.hasCrafting) clearContainer(playerIn, this.craftSlots);
        // Let a hung backpack's block entity know its contents may have changed.
        if (hookPos != null && playerIn.level().getBlockEntity(hookPos) instanceof BackpackHookBlockEntity bh) {
            bh.contentsChanged();
        }
    }

    @Override
    public ItemStack quickMoveStack(Player playerIn, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        int invStart = layout.playerIndexStart();
        int menuEnd = this.slots.size();

        if (layout.hasCrafting && index == layout.craftResultIndex()) {
            // Crafting output: into the player inventory.
            if (!this.moveItemStackTo(stack, invStart, menuEnd, true)) return ItemStack.EMPTY;
            // Lets the result slot account for the whole quick-crafted amount.
            slot.onQuickCraft(stack, copy);
        } else if (index < invStart) {
            // From any rucksack slot, send into the player inventory.
            if (!this.moveItemStackTo(stack, invStart, menuEnd, true)) return ItemStack.EMPTY;
        } else {
            // From the player inventory: sockets first, then gear/furnace slots, then storage.
            if (!this.moveItemStackTo(stack, 0, layout.storageIndexStart(), false)
                    && !this.moveItemStackTo(stack, layout.gearIndexStart(), layout.craftIndexStart(), false)
                    && !this.moveItemStackTo(stack, layout.storageIndexStart(), layout.gearIndexStart(), false)) {
                return ItemStack.EMPTY;
            }
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // Returning EMPTY when nothing moved stops the caller from repeating the quick move.
        if (stack.getCount() == copy.getCount()) return ItemStack.EMPTY;
        slot.onTake(playerIn, stack);
        return copy;
    }
}
