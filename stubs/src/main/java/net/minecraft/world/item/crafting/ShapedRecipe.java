// Stand-in for Minecraft's ShapedRecipe (see README): a pattern of keyed ingredients, matched as drawn or mirrored.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    /**
     * Unlike the game's codec, this one reads neither category nor show_notification, so
     * showNotification stays true.
     */
    public static final MapCodec<ShapedRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(ShapedRecipe::group),
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(r -> r.key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(r -> r.pattern),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.result)
    ).apply(i, ShapedRecipe::new));

    private final String group;
    private final Map<String, Ingredient> key;
    private final List<String> pattern;
    private final ItemStackTemplate result;
    private final int width;
    private final int height;
    private final List<Optional<Ingredient>> cells = new ArrayList<>();

    /** pattern rows use the key's one-character strings; a space is an empty cell. */
    public ShapedRecipe(String group, Map<String, Ingredient> key, List<String> pattern, ItemStackTemplate result) {
        this.group = group;
        this.key = Map.copyOf(key);
        this.pattern = List.copyOf(pattern);
        this.result = result;
        this.height = pattern.size();
        // Short rows are padded with spaces here. The game instead rejects rows of unequal width,
        // key symbols the pattern leaves unused and patterns over 3x3, and it trims blank edge
        // rows and columns. Kept here, such blank edges stop the recipe from ever matching a grid
        // trimmed by CraftingInput.of.
        this.width = pattern.stream().mapToInt(String::length).max().orElse(0);
        for (String row : pattern) {
            for (int x = 0; x < width; x++) {
                char c = x < row.length() ? row.charAt(x) : ' ';
                if (c == ' ') {
                    cells.add(Optional.empty());
                } else {
                    Ingredient ingredient = key.get(String.valueOf(c));
                    if (ingredient == null) {
                        throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    }
                    cells.add(Optional.of(ingredient));
                }
            }
        }
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.width() != width || input.height() != height) {
            return false;
        }
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Optional<Ingredient> cell = cells.get((mirrored ? width - 1 - x : x) + y * width);
                if (!Ingredient.testOptionalIngredient(cell, input.getItem(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.create();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String group() {
        return group;
    }

    @Override
    public RecipeSerializer<ShapedRecipe> getSerializer() {
        return RecipeSerializer.SHAPED_RECIPE;
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(cells.stream().flatMap(Optional::stream).toList());
    }
}
