/*
 * Holds a rucksack's 102 slots as one item handler whose data is stored on the rucksack ItemStack:
 * 72 storage slots, 10 module sockets and 20 gear slots, each region saved under its own data
 * component. Instances are shared per stack through a weak cache; the constructor loads all
 * regions, and every content change writes the changed regions back and, on the server, re-equips
 * the stack for its owner so the change is pushed out. Settings decide how many storage slots and
 * sockets are usable, and the modules found in usable sockets decide which gear slots return items
 * and accept placement.
 */
package com.caltaro.simplyrucksacks.inventory;

import com.caltaro.simplyrucksacks.data.FurnaceState;
import com.caltaro.simplyrucksacks.data.RucksackContents;
import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.data.StackData;
import com.caltaro.simplyrucksacks.data.StackKey;
import com.caltaro.simplyrucksacks.inventory.handler.SimpleItemHandler;
import com.caltaro.simplyrucksacks.item.RucksackItem;
import com.caltaro.simplyrucksacks.platform.Platform;
import com.caltaro.simplyrucksacks.registry.ModDataComponents;
import com.google.common.collect.MapMaker;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class RucksackInventory extends SimpleItemHandler {

    /**
     * Eight rows of nine slots, the most any combination of storage upgrades can unlock (2 + 1 + 2
     * + 3 rows).
     */
    public static final int STORAGE_SIZE = 9 * 8;
    public static final int MODULE_SIZE = 10;
    public static final int GEAR_SIZE = 20;

    public static final int STORAGE_START = 0;
    /**
     * Regions are laid out back to back: storage 0..71, modules 72..81, gear 82..101.
     */
    public static final int MODULE_START = 72;
    public static final int GEAR_START = 82;
    public static final int TOTAL_SIZE = GEAR_START + GEAR_SIZE;

    /**
     * Gear offsets relative to GEAR_START: tent 0, lantern 1, glider 2, lunch 3..6, tools 7..11,
     * quiver 12, furnace 13..15, canteen 16..19, which fills the 20 gear slots exactly.
     */
    public static final int GEAR_TENT = 0;
    public static final int GEAR_LANTERN = 1;
    public static final int GEAR_GLIDER = 2;
    public static final int GEAR_LUNCH = 3;
    public static final int LUNCH_COUNT = 4;
    public static final int GEAR_TOOLS = 7;
    public static final int TOOL_COUNT = 5;
    public static final int GEAR_QUIVER = 12;
    public static final int QUIVER_COUNT = 1;
    public static final int GEAR_FURNACE_INPUT = 13;
    public static final int GEAR_FURNACE_FUEL = 14;
    public static final int GEAR_FURNACE_OUTPUT = 15;
    public static final int GEAR_CANTEEN = 16;
    public static final int CANTEEN_COUNT = 4;

    /**
     * Rows of nine storage slots: the base plus what each storage upgrade adds; see storageRows.
     */
    private static final int BASE_STORAGE_ROWS = 2;
    private static final int SIDE_POCKET_ROWS = 1;
    private static final int EXPANDED_BAG_ROWS = 2;
    private static final int DEEP_POCKET_ROWS = 3;

    /**
     * One inventory per key stack, so every caller edits the same slot list. Each inventory holds
     * its stack, so the values are weak as well: an entry goes once neither the stack nor its
     * inventory is referenced elsewhere, and computeIfAbsent hands every caller the same value.
     */
    private static final Map<ItemStack, RucksackInventory> CACHE =
            new MapMaker().weakKeys().weakValues().makeMap();

    private final ItemStack stack;
    /**
     * Player whose equipped slot is refreshed by syncToOwner; set by the two-argument of and kept
     * until another non-null owner is given.
     */
    @Nullable
    private Player owner;
    /**
     * While true, onContentsChanged skips saving so bulk writes in load and clearAll do not save
     * one slot at a time.
     */
    private boolean loading;

    private RucksackInventory(ItemStack stack) {
        super(TOTAL_SIZE);
        this.stack = stack;
        this.load();
    }

    public static RucksackInventory of(ItemStack stack) {
        // Guava weak keys compare by identity, so two equal but distinct stacks get separate
        // inventories.
        return CACHE.computeIfAbsent(stack, RucksackInventory::new);
    }

    public static RucksackInventory of(ItemStack stack, @Nullable Player owner) {
        RucksackInventory inventory = of(stack);
        // A null owner leaves any earlier owner in place; the latest non-null caller wins.
        if (owner != null) {
            inventory.owner = owner;
        }
        return inventory;
    }

    @Nullable
    public static RucksackInventory equipped(Player player) {
        ItemStack equipped = Platform.getEquipped(player);
        // Null when nothing is equipped or the equipped item is not a rucksack.
        if (equipped.isEmpty() || !(equipped.getItem() instanceof RucksackItem)) {
            return null;
        }
        return of(equipped, player);
    }

    public ItemStack getContainerStack() {
        return stack;
    }

    private void load() {
        // The finally block clears the flag even if reading a component throws, so later edits
        // still save.
        loading = true;
        try {
            // Missing components read as EMPTY; each stored stack is copied so the slot list never
            // holds the component's own instances.
            copyIn(StackData.getOrDefault(stack, ModDataComponents.STORAGE, RucksackContents.EMPTY),
                    STORAGE_START, STORAGE_SIZE);
            copyIn(StackData.getOrDefault(stack, ModDataComponents.MODULES, RucksackContents.EMPTY),
                    MODULE_START, MODULE_SIZE);
            copyIn(StackData.getOrDefault(stack, ModDataComponents.GEAR, RucksackContents.EMPTY),
                    GEAR_START, GEAR_SIZE);
        } finally {
            loading = false;
        }
    }

    private void copyIn(RucksackContents contents, int start, int size) {
        for (int i = 0; i < size; i++) {
            stacks.set(start + i, contents.get(i).copy());
        }
    }

    @Override
    protected void onContentsChanged(int slot) {
        // Every slot change outside load and clearAll writes all regions back at once.
        if (!loading) {
            save();
        }
    }

    public void save() {
        boolean changed = false;
        // The non-short-circuit |= runs all three writeRegion calls even after one reports a
        // change, so every changed region is stored.
        changed |= writeRegion(ModDataComponents.STORAGE, STORAGE_START, STORAGE_SIZE);
        changed |= writeRegion(ModDataComponents.MODULES, MODULE_START, MODULE_SIZE);
        changed |= writeRegion(ModDataComponents.GEAR, GEAR_START, GEAR_SIZE);
        if (changed) {
            syncToOwner();
        }
    }

    private boolean writeRegion(StackKey<RucksackContents> key, int start, int size) {
        RucksackContents next = RucksackContents.of(stacks.subList(start, start + size));
        // An unchanged region is not rewritten, and it then does not count as a change that
        // triggers a sync.
        if (StackData.getOrDefault(stack, key, RucksackContents.EMPTY).equals(next)) {
            return false;
        }
        StackData.set(stack, key, next);
        return true;
    }

    private void syncToOwner() {
        // Only the server side of a known owner pushes the change.
        if (owner == null || owner.level().isClientSide()) {
            return;
        }
        // Identity check: only re-equip when the owner still wears this very stack; setting the
        // same stack again pushes the updated data through the platform's equipment handling.
        if (Platform.getEquipped(owner) == stack) {
            Platform.setEquipped(owner, stack);
        }
    }

    public RucksackSettings settings() {
        return StackData.getOrDefault(stack, ModDataComponents.SETTINGS, RucksackSettings.DEFAULT);
    }

    /**
     * An equal settings value is a no-op, avoiding a needless write and sync.
     */
    public void setSettings(RucksackSettings settings) {
        if (settings.equals(settings())) {
            return;
        }
        StackData.set(stack, ModDataComponents.SETTINGS, settings);
        syncToOwner();
    }

    public int socketCount() {
        return settings().socketCount();
    }

    public int storageSlotCount() {
        return storageSlotCount(settings());
    }

    public static int storageSlotCount(RucksackSettings settings) {
        return storageRows(settings) * 9;
    }

    /**
     * Example: side pocket and deep pocket give 2 + 1 + 3 = 6 rows, 54 slots; all three upgrades
     * give 8 rows, the full 72.
     */
    public static int storageRows(RucksackSettings settings) {
        int rows = BASE_STORAGE_ROWS;
        if (settings.hasStorageUpgrade(RucksackSettings.SIDE_POCKET)) {
            rows += SIDE_POCKET_ROWS;
        }
        if (settings.hasStorageUpgrade(RucksackSettings.EXPANDED_BAG)) {
            rows += EXPANDED_BAG_ROWS;
        }
        if (settings.hasStorageUpgrade(RucksackSettings.DEEP_POCKET)) {
            rows += DEEP_POCKET_ROWS;
        }
        return rows;
    }

    /**
     * Only the first socketCount module slots count, so a module left in a socket beyond the
     * current count is ignored; the same module twice collapses to one entry.
     */
    public EnumSet<RucksackModule> installedModules() {
        EnumSet<RucksackModule> modules = EnumSet.noneOf(RucksackModule.class);
        int sockets = socketCount();
        for (int i = 0; i < sockets; i++) {
            RucksackModule module = RucksackModule.fromStack(stacks.get(MODULE_START + i));
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    public boolean hasModule(RucksackModule module) {
        return installedModules().contains(module);
    }

    /**
     * A smart swap chip also counts as a tool rack.
     */
    public boolean hasToolRack() {
        EnumSet<RucksackModule> modules = installedModules();
        return modules.contains(RucksackModule.TOOL_RACK) || modules.contains(RucksackModule.SMART_SWAP_CHIP);
    }

    /**
     * Needs both the chip installed and autoSwap enabled in the settings.
     */
    public boolean hasSmartSwap() {
        return hasModule(RucksackModule.SMART_SWAP_CHIP) && settings().autoSwap();
    }

    public ItemStack getGear(int gearOffset) {
        return stacks.get(GEAR_START + gearOffset);
    }

    /**
     * Calls onContentsChanged directly so gear writes save like any other slot change.
     */
    public void setGear(int gearOffset, ItemStack value) {
        stacks.set(GEAR_START + gearOffset, value);
        onContentsChanged(GEAR_START + gearOffset);
    }

    /**
     * Empty unless the tent harness is installed, even if the gear slot still holds an item; the
     * lantern and glider getters follow the same rule.
     */
    public ItemStack getTent() {
        return hasModule(RucksackModule.TENT_HARNESS) ? getGear(GEAR_TENT) : ItemStack.EMPTY;
    }

    public ItemStack getLantern() {
        return hasModule(RucksackModule.LANTERN_HOOK) ? getGear(GEAR_LANTERN) : ItemStack.EMPTY;
    }

    /**
     * Light level of the lantern block's default state; anything that is not a BlockItem gives 0.
     */
    public int lanternLuminance() {
        ItemStack lantern = getLantern();
        return lantern.getItem() instanceof BlockItem blockItem
                ? blockItem.getBlock().defaultBlockState().getLightEmission() : 0;
    }

    public FurnaceState furnaceState() {
        return StackData.getOrDefault(stack, ModDataComponents.FURNACE, FurnaceState.EMPTY);
    }

    public void setFurnaceState(FurnaceState state) {
        StackData.set(stack, ModDataComponents.FURNACE, state);
    }

    public ItemStack getGlider() {
        return hasModule(RucksackModule.GLIDER_HARNESS) ? getGear(GEAR_GLIDER) : ItemStack.EMPTY;
    }

    /**
     * Index must be 0..4 and a tool rack or smart swap chip installed; otherwise EMPTY.
     */
    public ItemStack getTool(int index) {
        return hasToolRack() && index >= 0 && index < TOOL_COUNT ? getGear(GEAR_TOOLS + index) : ItemStack.EMPTY;
    }

    public void setTool(int index, ItemStack value) {
        setGear(GEAR_TOOLS + index, value);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack incoming) {
        return canPlace(slot, incoming);
    }

    public boolean canPlace(int slot, ItemStack incoming) {
        // Removing an item is always allowed, so locked slots can still be emptied.
        if (incoming.isEmpty()) {
            return true;
        }
        // Rucksacks are never accepted in any slot, so one cannot be nested inside another.
        if (incoming.getItem() instanceof RucksackItem) {
            return false;
        }
        // Storage slot numbers at or beyond the unlocked count are refused, e.g. with 2 rows only
        // slots 0..17 accept items.
        if (slot < MODULE_START) {
            return slot - STORAGE_START < storageSlotCount();
        }
        if (slot < GEAR_START) {
            // Sockets beyond the current socket count are locked.
            int socket = slot - MODULE_START;
            if (socket >= socketCount()) {
                return false;
            }
            // Only module items fit, and a module already installed is refused, so each module can
            // be socketed at most once.
            RucksackModule module = RucksackModule.fromStack(incoming);
            return module != null && !hasModule(module);
        }
        // Gear slots delegate to RucksackSlotFilters with the offset relative to GEAR_START.
        return RucksackSlotFilters.acceptsGear(this, slot - GEAR_START, incoming);
    }

    @Override
    public int getSlotLimit(int slot) {
        // Each module socket holds a single item.
        if (slot >= MODULE_START && slot < MODULE_START + MODULE_SIZE) {
            return 1;
        }
        // Storage slots give a negative gear value and skip the check; tent, lantern, glider and
        // the five tool slots (offsets 7..11, e.g. slot 90 is offset 8) hold one item, all others
        // use the handler's default limit.
        int gear = slot - GEAR_START;
        if (gear >= 0 && (gear == GEAR_TENT || gear == GEAR_LANTERN || gear == GEAR_GLIDER
                || (gear >= GEAR_TOOLS && gear < GEAR_QUIVER))) {
            return 1;
        }
        return super.getSlotLimit(slot);
    }

    /**
     * Returns copies of the non-empty stacks from every region, including locked slots.
     */
    public List<ItemStack> allContents() {
        return stacks.stream().filter(s -> !s.isEmpty()).map(ItemStack::copy).toList();
    }

    public boolean isEmpty() {
        return stacks.stream().allMatch(ItemStack::isEmpty);
    }

    public void clearAll() {
        // Empties all 102 slots with saving suspended, then saves once at the end.
        loading = true;
        try {
            for (int i = 0; i < stacks.size(); i++) {
                stacks.set(i, ItemStack.EMPTY);
            }
        } finally {
            loading = false;
        }
        save();
    }
}
