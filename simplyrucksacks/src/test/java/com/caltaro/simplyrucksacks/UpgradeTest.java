/*
 * Tests the rucksack's smithing upgrades, its tooltip and its capacity bar. smith asks the
 * server's recipe manager for the smithing recipe that matches a template, base and addition, and
 * assembles it. When no recipe matches it returns an empty stack, so a refused upgrade shows up as
 * isEmpty. The first test takes one pack through every upgrade, checking their order and that none
 * applies twice. The second test checks the tooltip lines and bar for a plain pack and for an
 * upgraded, partly filled one.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.data.RucksackSettings;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.registry.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

import org.junit.jupiter.api.Test;

class UpgradeTest {

    /** What the smithing table offers for these inputs from the loaded recipes; empty when none matches. */
    static ItemStack smith(Item template, ItemStack base, Item addition) {
        // Passing Items.AIR gives an empty template stack, which is how the upgrades that need no
        // template are matched.
        SmithingRecipeInput in = new SmithingRecipeInput(new ItemStack(template), base, new ItemStack(addition));
        return TestHost.server().getRecipeManager().getRecipeFor(RecipeType.SMITHING, in, TestHost.server().overworld())
                .map(recipe -> recipe.value().assemble(in)).orElse(ItemStack.EMPTY);
    }

    @Test
    void smithingUpgradesFramesInOrderStorageOnceAndLiningAtTierThreeOnce() {
        ItemStack pack = new ItemStack(ModItems.RUCKSACK.get());
        RucksackInventory.of(pack).setStackInSlot(0, new ItemStack(Items.BREAD, 5));
        Item lining = Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE;
        // Gold before iron is refused, so frames must go leather, iron, gold, diamond (tiers 0 to
        // 3).
        assertTrue(smith(Items.AIR, pack, ModItems.GOLD_FRAME_UPGRADE.get()).isEmpty());
        pack = smith(Items.AIR, pack, ModItems.IRON_FRAME_UPGRADE.get());
        // At iron, tier 1, the netherite lining is still refused.
        assertTrue(smith(lining, pack, Items.NETHERITE_INGOT).isEmpty());
        pack = smith(Items.AIR, pack, ModItems.GOLD_FRAME_UPGRADE.get());
        pack = smith(Items.AIR, pack, ModItems.DIAMOND_FRAME_UPGRADE.get());
        pack = smith(Items.AIR, pack, ModItems.SIDE_POCKET.get());
        assertTrue(smith(Items.AIR, pack, ModItems.SIDE_POCKET.get()).isEmpty());
        // After diamond the pack is at tier 3, so the lining is accepted once and a second try is
        // refused.
        pack = smith(lining, pack, Items.NETHERITE_INGOT);
        assertTrue(smith(lining, pack, Items.NETHERITE_INGOT).isEmpty());
        assertEquals(RucksackSettings.DEFAULT.withFrameTier(3).withStorageUpgrade(RucksackSettings.SIDE_POCKET)
                .withFireproof(true), RucksackInventory.of(pack).settings());
        // The 5 bread put in slot 0 before any upgrade are still there after all six smithing
        // steps.
        assertEquals(5, RucksackInventory.of(pack).getStackInSlot(0).getCount());
    }

    static List<String> tooltip(ItemStack stack) {
        // skip(1) drops the first tooltip line, the item name, leaving only the mod's own lines.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .skip(1).map(Component::getString).toList();
    }

    @Test
    void tooltipAndCapacityBarFollowTheStack() {
        // Only the host needs to be running for stacks and tooltips to work here; no player joins.
        TestHost.server();
        // A new pack shows the leather frame and 18 slots.
        assertEquals(List.of("Frame: Leather", "Storage: 0 / 18 slots used"),
                tooltip(new ItemStack(ModItems.RUCKSACK.get())));
        ItemStack pack = RucksackMenuTest.pack(RucksackSettings.DEFAULT.withFrameTier(2).withFireproof(true)
                .withStorageUpgrade(RucksackSettings.SIDE_POCKET), ModItems.LUNCH_BAG.get());
        assertFalse(pack.isBarVisible());
        for (int i = 0; i < 9; i++) {
            RucksackInventory.of(pack).setStackInSlot(i, new ItemStack(Items.BREAD));
        }
        // At gold with the side pocket the pack has 27 slots, 9 of them filled with bread; the
        // lunch bag and lining add lines.
        assertEquals(List.of("Frame: Gold", "Storage: 9 / 27 slots used", " - Lunch Bag", "Netherite lined: fireproof"),
                tooltip(pack));
        assertTrue(pack.isBarVisible());
        // 9 of 27 slots is one third full, which gives 4 on Minecraft's 0 to 13 bar scale.
        assertEquals(4, pack.getBarWidth());
    }
}
