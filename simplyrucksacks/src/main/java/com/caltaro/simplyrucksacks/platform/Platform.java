package com.caltaro.simplyrucksacks.platform;

import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.inventory.RucksackMenuData;
import com.caltaro.simplyrucksacks.registry.ModAttachments;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The loader bridge: the NeoForge implementations of the loader-dependent calls
 * the rest of the mod makes through Platform.
 */
public final class Platform {
    private Platform() {}

    // --- Environment ---

    public static boolean modListReady() {
        // ModList.get() can be null; isModLoaded then reports false rather than throwing.
        return ModList.get() != null;
    }

    public static boolean isModLoaded(String modId) {
        var modList = ModList.get();
        return modList != null && modList.isLoaded(modId);
    }

    public static Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    // --- Registration ---

    private static final Map<ResourceKey<?>, DeferredRegister<?>> REGISTERS = new LinkedHashMap<>();

    /**
     * Registers an entry with the given registry's deferred register, creating it
     * on first use.
     */
    public static <R, T extends R> Supplier<T> register(Registry<R> registry, String name, Supplier<T> factory) {
        // One register per registry key; the cast holds because the key and R come from the same
        // registry. Static fields such as EQUIPPED_RUCKSACK call this during class initialisation,
        // so REGISTERS must stay declared above them.
        @SuppressWarnings("unchecked")
        DeferredRegister<R> register = (DeferredRegister<R>) REGISTERS.computeIfAbsent(registry.key(),
                key -> DeferredRegister.create(key, "simplyrucksacks"));
        return register.register(name, factory);
    }

    /** Binds every register to the mod bus. Called once, from the loader entrypoint. */
    public static void registerAll(IEventBus modBus) {
        // LinkedHashMap binds registers in creation order. Calling this static method first
        // initialises Platform, so registers created by its own static fields are already in the
        // map; a register first created after this call is never bound.
        REGISTERS.values().forEach(register -> register.register(modBus));
    }

    // --- Creative tabs ---

    /** A tab builder placed after the vanilla Combat tab. */
    public static CreativeModeTab.Builder creativeTab() {
        return CreativeModeTab.builder().withTabsBefore(CreativeModeTabs.COMBAT);
    }

    // --- Block entities and menus ---

    public static <T extends BlockEntity> BlockEntityType<T> blockEntityType(
            BiFunction<BlockPos, BlockState, T> factory, Block... blocks) {
        // Set.of rejects duplicate or null blocks with an exception.
        return new BlockEntityType<>(factory::apply, Set.of(blocks));
    }

    public static MenuType<RucksackMenu> rucksackMenuType() {
        // Client side: decodes the buffer written by openRucksackMenu, so both sides must use the
        // same STREAM_CODEC.
        return IMenuTypeExtension.create((containerId, playerInventory, buf) ->
                new RucksackMenu(containerId, playerInventory, RucksackMenuData.STREAM_CODEC.decode(buf)));
    }

    // --- Worn inventory ---

    /** Saved with the player and synced to clients through the render-view codec. */
    private static final Supplier<AttachmentType<ItemStack>> EQUIPPED_RUCKSACK = register(
            NeoForgeRegistries.ATTACHMENT_TYPES,
            "equipped_rucksack",
            () -> AttachmentType.builder(() -> ItemStack.EMPTY)
                    .serialize(ItemStack.OPTIONAL_CODEC.fieldOf("stack"))
                    .sync(ModAttachments.RENDER_VIEW_CODEC)
                    .build());

    public static ItemStack getEquipped(Player player) {
        // Players never given a rucksack read the builder's default, ItemStack.EMPTY.
        return player.getData(EQUIPPED_RUCKSACK);
    }

    public static void setEquipped(Player player, ItemStack stack) {
        player.setData(EQUIPPED_RUCKSACK, stack);
    }

    // --- Network ---

    /**
     * Opens the rucksack menu server-side. When {@code rebuild} is set, the client
     * does not close its current container as the new menu opens.
     */
    public static void openRucksackMenu(ServerPlayer player, Component title, RucksackMenuData data, boolean rebuild) {
        MenuProvider provider = new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return title;
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
                // The server uses data directly; the client rebuilds it from the buffer encoded
                // below.
                return new RucksackMenu(containerId, playerInventory,
                        data.stack(), data.sourceSlot(), data.hookPos());
            }

            @Override
            public boolean shouldTriggerClientSideContainerClosingOnOpen() {
                return !rebuild;
            }
        };
        player.openMenu(provider, buf -> RucksackMenuData.STREAM_CODEC.encode(buf, data));
    }

    // --- Fuel ---

    /** Burn time for an item; always 0 on this loader. */
    public static int burnTime(ItemStack stack) {
        return 0;
    }

    // --- Items ---

    /** The item left behind after crafting with {@code stack}, or an empty stack. */
    public static ItemStack craftingRemainder(ItemStack stack) {
        var remainder = stack.getCraftingRemainder();
        // A null remainder becomes EMPTY, so callers never get null.
        return remainder == null ? ItemStack.EMPTY : remainder.create();
    }

    public static boolean isFluidContainer(ItemStack stack) {
        // A non-null capability is the only test; the fluid amount inside is not checked.
        return ItemAccess.forStack(stack).getCapability(Capabilities.Fluid.ITEM) != null;
    }

    // --- Ranged weapons ---

    /** The ammunition the given weapon stack can fire. */
    public static Predicate<ItemStack> supportedProjectiles(ProjectileWeaponItem weapon, ItemStack weaponStack) {
        return weapon.getAllSupportedProjectiles(weaponStack);
    }

    // --- Config ---

    public static boolean dropOnDeath() {
        // Each getter reads the spec on every call, so a reloaded value applies from the next
        // call. These values are registered as SYNCED, and ranges hold, e.g. toolReturnDelay is
        // always 5 to 600.
        return NeoForgeConfig.DROP_ON_DEATH.get();
    }

    public static boolean autoSwapEnabled() {
        return NeoForgeConfig.AUTO_SWAP_ENABLED.get();
    }

    public static int toolReturnDelay() {
        return NeoForgeConfig.TOOL_RETURN_DELAY.get();
    }

    public static int autoFeedThreshold() {
        return NeoForgeConfig.AUTO_FEED_THRESHOLD.get();
    }

    public static boolean colouredGui() {
        // Registered as a CLIENT config, so each client reads its own value.
        return NeoForgeConfig.COLOURED_GUI.get();
    }

    // --- World ---

    /**
     * Sets the auxiliary block light at {@code pos}, if the level has an
     * auxiliary-light manager there.
     */
    public static void setHookLight(Level level, BlockPos pos, int light) {
        // With no auxiliary-light manager at pos the write is dropped, and getHookLight reads 0.
        var lights = level.getAuxLightManager(pos);
        if (lights != null) {
            lights.setLightAt(pos, light);
        }
    }

    /** The auxiliary block light at {@code pos}, or 0. */
    public static int getHookLight(BlockGetter level, BlockPos pos) {
        var lights = level.getAuxLightManager(pos);
        return lights == null ? 0 : lights.getLightAt(pos);
    }
}
