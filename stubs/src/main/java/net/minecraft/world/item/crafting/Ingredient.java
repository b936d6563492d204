// Stand-in for Minecraft's Ingredient (see README): a set of items given by ids or an item tag.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    /** One entry: "minecraft:stick" or "#minecraft:planks"; a list of item ids is also accepted. */
    private static final Codec<Ingredient> SINGLE = Codec.STRING.comapFlatMap(Ingredient::read, Ingredient::write);
    /**
     * Encoding uses SINGLE first, so an ingredient listing several items is written as its first
     * id alone, while the game's codec writes every item.
     */
    public static final Codec<Ingredient> CODEC = Codec.withAlternative(SINGLE,
            Codec.STRING.listOf().comapFlatMap(Ingredient::readList, i -> i.items.stream().map(Ingredient::idOf).toList()));

    private final @Nullable TagKey<Item> tag;
    private final List<Item> items;

    private Ingredient(@Nullable TagKey<Item> tag, List<Item> items) {
        this.tag = tag;
        this.items = items;
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(null, List.copyOf(Arrays.asList(items)));
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(tag, List.of());
    }

    public static boolean testOptionalIngredient(Optional<Ingredient> ingredient, ItemStack stack) {
        return ingredient.map(i -> i.test(stack)).orElse(stack.isEmpty());
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        return tag != null ? stack.is(tag) : items.contains(stack.getItem());
    }

    public boolean isEmpty() {
        return tag == null && items.isEmpty();
    }

    private static String idOf(Item item) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item));
    }

    private static String write(Ingredient i) {
        return i.tag != null ? "#" + i.tag.location() : idOf(i.items.get(0));
    }

    private static DataResult<Ingredient> read(String s) {
        if (s.startsWith("#")) {
            return Identifier.read(s.substring(1)).map(id -> of(TagKey.create(Registries.ITEM, id)));
        }
        return readList(List.of(s));
    }

    private static DataResult<Ingredient> readList(List<String> ids) {
        List<Item> items = new ArrayList<>();
        for (String s : ids) {
            Identifier id = Identifier.tryParse(s);
            Item item = id == null ? null : BuiltInRegistries.ITEM.getValue(id);
            if (item == null || !BuiltInRegistries.ITEM.containsKey(id)) {
                return DataResult.error(() -> "Unknown item: " + s);
            }
            items.add(item);
        }
        return items.isEmpty() ? DataResult.error(() -> "Empty ingredient") : DataResult.success(new Ingredient(null, items));
    }

    @Override
    public String toString() {
        return tag != null ? "Ingredient[#" + tag.location() + "]" : "Ingredient" + items;
    }
}
