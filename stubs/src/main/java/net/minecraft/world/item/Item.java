// Stand-in for Minecraft's Item (see README): an item type with default data components and use hooks.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Item {
    final Map<DataComponentType<?>, Object> components;
    private final @Nullable ResourceKey<Item> id;
    private final String descriptionId;
    private final @Nullable Item craftingRemainder;
    private final ItemUseAnimation useAnimation;

    public Item(Properties properties) {
        this.components = new LinkedHashMap<>(properties.components);
        this.id = properties.id;
        this.craftingRemainder = properties.craftingRemainder;
        this.useAnimation = properties.useAnimation != null ? properties.useAnimation
                : components.containsKey(DataComponents.FOOD) ? ItemUseAnimation.EAT : ItemUseAnimation.NONE;
        // Without an id the name falls back to "unknown" here, while the game throws when an item
        // is built without an id.
        String path = id == null ? "unknown" : id.identifier().getNamespace() + "." + id.identifier().getPath();
        this.descriptionId = (properties.blockPrefix ? "block." : "item.") + path;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public @Nullable ItemStackTemplate getCraftingRemainder() {
        return craftingRemainder == null ? null : new ItemStackTemplate(craftingRemainder, 1);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return useAnimation;
    }

    /** Eats or drinks: food feeds a player; the stack shrinks and a container item may come back. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Here any item loses one on finish, food or not. In the game a stack without a consumable
        // component comes back unchanged, and the leftover item comes from a use-remainder
        // component.
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) {
            player.getFoodData().eat(food);
        }
        ItemStackTemplate remainder = getCraftingRemainder();
        stack.shrink(1);
        if (remainder != null) {
            return stack.isEmpty() ? remainder.create() : stack;
        }
        return stack;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    /**
     * The bar never shows here. The game's default shows it for a damaged stack, with width and
     * colour taken from the remaining durability.
     */
    public boolean isBarVisible(ItemStack stack) {
        return false;
    }

    public int getBarWidth(ItemStack stack) {
        return 0;
    }

    public int getBarColor(ItemStack stack) {
        return 0xFFFFFF;
    }

    @Override
    public String toString() {
        return id == null ? "item" : id.identifier().toString();
    }

    /** Context handed to tooltip hooks. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        @Nullable ResourceKey<Item> id;
        boolean blockPrefix;
        @Nullable Item craftingRemainder;
        @Nullable ItemUseAnimation useAnimation;

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockPrefix = true;
            return this;
        }

        public Properties food(FoodProperties food) {
            return component(DataComponents.FOOD, food);
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainder = item;
            return this;
        }

        /** Stand-in only: how using the item looks (eat, drink, bow...). */
        public Properties useAnimation(ItemUseAnimation animation) {
            this.useAnimation = animation;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
