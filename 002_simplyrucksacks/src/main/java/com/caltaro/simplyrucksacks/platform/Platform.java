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
import net.minecraft.world.item.ItemStackTemplate;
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
import net.neoforged.neoforge.common.world.AuxiliaryLightManager;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.transfer.access.ItemAccess;

/**
 * The loader-facing facade the mod logic calls into.
 */
public final class Platform {

    private Platform() {}

    /** True once the mod list exists. **/
    public static boolean modListReady() {
        // ModList.get() is null until the loader has built the mod list.
        return ModList.get() != null;
    }

    /** True when the mod is installed. **/
    public static boolean isModLoaded(String modId) {
        ModList list = ModList.get();
        return list != null && list.isLoaded(modId);
    }

    /** The game's config directory. **/
    public static Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    // --- Registration ------------------------------------------------------

    private static final Map<
        ResourceKey<?>,
        DeferredRegister<?>
    > REGISTERS = new LinkedHashMap<>();

    /** Adds a game object to be registered at {@link #registerAll}. **/
    @SuppressWarnings("unchecked")
    public static <R, T extends R> Supplier<T> register(
        Registry<R> registry,
        String name,
        Supplier<T> factory
    ) {
        // One DeferredRegister per registry key, created on first use. The cast holds because each
        // key only ever maps to a register created for that key. REGISTERS must stay declared
        // above EQUIPPED_RUCKSACK, whose initialiser calls this method during class init;
        // otherwise the map would still be null here.
        DeferredRegister<R> register = (DeferredRegister<
            R
        >) REGISTERS.computeIfAbsent(registry.key(), key ->
            DeferredRegister.create(key, "simplyrucksacks")
        );
        return register.register(name, factory);
    }

    /** Binds all queued registrations to the mod bus. **/
    public static void registerAll(IEventBus modBus) {
        // Attaches only the registers created so far. A registry first used after this call gets a
        // register that is never bound.
        REGISTERS.values().forEach(register -> register.register(modBus));
    }

    // --- NeoForge-only registry types --------------------------------------

    /** The shared creative-tab builder, anchored next to combat. **/
    public static CreativeModeTab.Builder creativeTab() {
        // Places this tab after the combat tab in the creative menu.
        return CreativeModeTab.builder().withTabsBefore(CreativeModeTabs.COMBAT);
    }

    /** A block entity type over the given blocks. **/
    public static <T extends BlockEntity> BlockEntityType<T> blockEntityType(
        BiFunction<BlockPos, BlockState, T> factory,
        Block... blocks
    ) {
        // Set.of rejects duplicates, so passing the same block twice throws.
        return new BlockEntityType<>(factory::apply, Set.of(blocks));
    }

    /** The rucksack menu type, with NeoForge's extended-data menus. **/
    public static MenuType<RucksackMenu> rucksackMenuType() {
        // Client-side factory: decodes the RucksackMenuData that openRucksackMenu wrote into the
        // buffer.
        return IMenuTypeExtension.create((containerId, inventory, buffer) ->
            new RucksackMenu(
                containerId,
                inventory,
                RucksackMenuData.STREAM_CODEC.decode(buffer)
            )
        );
    }

    // --- The worn rucksack attachment --------------------------------------

    @SuppressWarnings("unchecked")
    private static final Supplier<
        AttachmentType<ItemStack>
    > EQUIPPED_RUCKSACK =
        register(
            NeoForgeRegistries.ATTACHMENT_TYPES,
            "equipped_rucksack",
            () ->
                AttachmentType.builder(() -> ItemStack.EMPTY)
                    .serialize(ItemStack.OPTIONAL_CODEC.fieldOf("stack"))

                    .sync(ModAttachments.RENDER_VIEW_CODEC)
                    .build()
        );

    /** The worn rucksack, or {@link ItemStack#EMPTY}. **/
    public static ItemStack getEquipped(Player player) {
        // Returns the attachment default, ItemStack.EMPTY, when nothing has been stored.
        return player.getData(EQUIPPED_RUCKSACK);
    }

    /** Stores the worn rucksack. **/
    public static void setEquipped(Player player, ItemStack stack) {
        // Storing ItemStack.EMPTY means nothing is worn, matching the attachment's default.
        player.setData(EQUIPPED_RUCKSACK, stack);
    }

    // --- Menus -------------------------------------------------------------

    /** Opens the rucksack menu. **/
    public static void openRucksackMenu(
        ServerPlayer player,
        Component title,
        RucksackMenuData data,
        boolean rebuild
    ) {
        MenuProvider provider = new MenuProvider() {

            @Override
            public Component getDisplayName() {
                return title;
            }

            @Override
            public AbstractContainerMenu createMenu(
                int containerId,
                Inventory inventory,
                Player opener
            ) {
                // The server builds the menu from data directly, while the client rebuilds the
                // same fields from the buffer.
                return new RucksackMenu(
                    containerId,
                    inventory,
                    data.stack(),
                    data.sourceSlot(),
                    data.hookPos()
                );
            }

            /** A rebuild must not trigger the client-side close of the previous menu. **/
            @Override
            public boolean shouldTriggerClientSideContainerClosingOnOpen() {
                return !rebuild;
            }
        };
        // What is encoded here is exactly what rucksackMenuType decodes, so both sides must use
        // the same codec.
        player.openMenu(provider, buffer ->
            RucksackMenuData.STREAM_CODEC.encode(buffer, data)
        );
    }

    // --- Platform services -------------------------------------------------

    /** Burn time for fuel modules; always 0 here. **/
    public static int burnTime(ItemStack stack) {
        return 0;
    }

    /** The item a stack leaves behind when crafted, or {@link ItemStack#EMPTY}. **/
    public static ItemStack craftingRemainder(ItemStack stack) {
        ItemStackTemplate remainder = stack.getCraftingRemainder();
        // A null remainder means the item leaves nothing behind. Otherwise a fresh stack is
        // created on each call.
        return remainder == null ? ItemStack.EMPTY : remainder.create();
    }

    /** Whether the stack exposes a fluid item capability. **/
    public static boolean isFluidContainer(ItemStack stack) {
        // A null capability means the stack holds no fluid.
        return ItemAccess.forStack(stack).getCapability(
            Capabilities.Fluid.ITEM
        ) !=
            null;
    }

    /** All projectiles a weapon can fire. **/
    public static Predicate<
        ItemStack
    > supportedProjectiles(
        ProjectileWeaponItem weapon,
        ItemStack weaponStack
    ) {
        return weapon.getAllSupportedProjectiles(weaponStack);
    }

    // --- Config ------------------------------------------------------------

    public static boolean dropOnDeath() {
        // Reads the live value on each call, so config reloads are seen. Reading before the common
        // config loads throws.
        return NeoForgeConfig.DROP_ON_DEATH.get();
    }

    public static boolean autoSwapEnabled() {
        return NeoForgeConfig.AUTO_SWAP_ENABLED.get();
    }

    public static int toolReturnDelay() {
        // Always within 5..600 ticks, the range the spec enforces.
        return NeoForgeConfig.TOOL_RETURN_DELAY.get();
    }

    public static int autoFeedThreshold() {
        // Always within 1..19, the range the spec enforces.
        return NeoForgeConfig.AUTO_FEED_THRESHOLD.get();
    }

    // --- Light hooks -------------------------------------------------------

    /** Sets the pinned light level at the position, if the level tracks one. **/
    public static void setHookLight(
        Level level,
        BlockPos pos,
        int light
    ) {
        // The manager is null where the level tracks no auxiliary light for that position, and
        // then the write is skipped.
        AuxiliaryLightManager lights = level.getAuxLightManager(pos);
        if (lights != null) lights.setLightAt(pos, light);
    }

    /** The current pinned light level (0 when none is tracked). **/
    public static int getHookLight(
        BlockGetter level,
        BlockPos pos
    ) {
        AuxiliaryLightManager lights = level.getAuxLightManager(pos);
        // Falls back to 0 when no manager exists, so callers cannot tell "unset" from a stored 0.
        return lights == null ? 0 : lights.getLightAt(pos);
    }
}
