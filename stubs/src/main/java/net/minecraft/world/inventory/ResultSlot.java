// Stand-in for Minecraft's ResultSlot (see README): the crafting output; taking it consumes the grid, leaving remainders.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    @Override
    public ItemStack remove(int amount) {
        if (this.hasItem()) {
            this.removeCount += Math.min(amount, this.getItem().getCount());
        }
        return super.remove(amount);
    }

    @Override
    protected void onQuickCraft(ItemStack stack, int amount) {
        this.removeCount += amount;
        this.checkTakeAchievements(stack);
    }

    /**
     * Here this only resets the count. In the game, this step first calls onCraftedBy on the taken
     * stack with the count when it is above zero, then awards the used recipes, and only then
     * resets the count.
     */
    @Override
    protected void checkTakeAchievements(ItemStack stack) {
        this.removeCount = 0;
    }

    /** One of each grid stack is used up; each grid slot then holds or yields its recipe remainder. */
    @Override
    public void onTake(Player player, ItemStack stack) {
        this.checkTakeAchievements(stack);
        List<ItemStack> remainders = remainders(player.level());
        for (int i = 0; i < this.craftSlots.getContainerSize(); i++) {
            ItemStack item = this.craftSlots.getItem(i);
            ItemStack remainder = i < remainders.size() ? remainders.get(i) : ItemStack.EMPTY;
            if (!item.isEmpty()) {
                this.craftSlots.removeItem(i, 1);
                item = this.craftSlots.getItem(i);
            }
            if (!remainder.isEmpty()) {
                if (item.isEmpty()) {
                    this.craftSlots.setItem(i, remainder);
                } else if (ItemStack.isSameItemSameComponents(item, remainder)) {
                    remainder.grow(item.getCount());
                    this.craftSlots.setItem(i, remainder);
                } else if (!player.getInventory().add(remainder)) {
                    player.drop(remainder, false);
                }
            }
        }
    }

    /** Remainders per grid index, from the matching crafting recipe; none when no recipe matches. */
    private List<ItemStack> remainders(Level level) {
        List<ItemStack> out = new ArrayList<>();
        List<ItemStack> grid = this.craftSlots.getItems();
        CraftingInput input = this.craftSlots.asCraftInput();
        if (level.getServer() == null) {
            return out;
        }
        var recipe = level.getServer().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);
        if (recipe.isEmpty()) {
            return out;
        }
        List<ItemStack> byInput = recipe.get().value().getRemainingItems(input);
        // The input is trimmed to the used area; map its entries back to grid indices.
        int left = this.craftSlots.getWidth(), top = this.craftSlots.getHeight();
        for (int i = 0; i < grid.size(); i++) {
            if (!grid.get(i).isEmpty()) {
                left = Math.min(left, i % this.craftSlots.getWidth());
                top = Math.min(top, i / this.craftSlots.getWidth());
            }
        }
        for (int i = 0; i < grid.size(); i++) {
            int col = i % this.craftSlots.getWidth() - left;
            int row = i / this.craftSlots.getWidth() - top;
            int j = row * input.width() + col;
            boolean inside = col >= 0 && row >= 0 && col < input.width() && row < input.height() && j < byInput.size();
            out.add(inside ? byInput.get(j).copy() : ItemStack.EMPTY);
        }
        return out;
    }
}
