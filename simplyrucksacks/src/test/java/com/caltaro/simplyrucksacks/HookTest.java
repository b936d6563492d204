/*
 * Runs a backpack hook through its whole life on the live test server and client. use puts an item
 * in the player's main hand and uses it on the south face of a block, at the block's centre. The
 * test places a hook on a wall and checks that only a rucksack hangs there, one per hook, and that
 * a hung lantern lights the block. It then checks that the client renders the pack with the hook
 * mount transform, that an empty hand opens the pack until the player walks away, that sneaking
 * takes it back, and that breaking the hook drops it. Afterwards it removes the dropped pack and
 * the wall.
 */
package com.caltaro.simplyrucksacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.simplyrucksacks.block.BackpackHookBlock;
import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;
import com.caltaro.simplyrucksacks.client.gui.RucksackScreen;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackMenu;
import com.caltaro.simplyrucksacks.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;

import org.junit.jupiter.api.Test;

class HookTest {

    static void use(ServerPlayer player, BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // A hit on the south face at the block's centre is what a player facing north would click.
        player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.SOUTH, pos, false));
    }

    @Test
    void hookHangsOpensLightsAndDropsThePack() {
        ServerPlayer player = TestHost.join();
        Level level = player.level();
        BlockPos wall = new BlockPos(300, 64, 300);
        // The hook ends up on the wall's south side, the face the player clicks.
        BlockPos pos = wall.relative(Direction.SOUTH);
        level.setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        player.setPos(300.5, 64, 302.5);
        player.setYRot(180); // facing the wall, north
        use(player, wall, new ItemStack(ModItems.BACKPACK_HOOK.get()));
        BackpackHookBlockEntity hook = (BackpackHookBlockEntity) level.getBlockEntity(pos);
        assertEquals(Direction.SOUTH, level.getBlockState(pos).getValue(BackpackHookBlock.FACING));
        // An empty hand and then bread do nothing on an empty hook: it stays empty and no menu
        // opens.
        use(player, pos, ItemStack.EMPTY);
        use(player, pos, new ItemStack(Items.BREAD));
        assertTrue(hook.isEmpty());
        assertSame(player.inventoryMenu, player.containerMenu);
        ItemStack pack = IntegrationTest.pack(ModItems.LANTERN_HOOK.get());
        RucksackInventory.of(pack).setGear(RucksackInventory.GEAR_LANTERN, new ItemStack(Items.LANTERN));
        use(player, pos, pack);
        assertTrue(player.getMainHandItem().isEmpty());
        ItemStack second = IntegrationTest.pack(); // one pack per hook
        use(player, pos, second);
        // The second rucksack is refused and stays in the hand as the same stack.
        assertSame(second, player.getMainHandItem());
        // The 15 comes from the lantern in the hung pack's lantern slot.
        assertEquals(15, level.getLightEmission(pos));

        SubmitNodeStorage out = new SubmitNodeStorage();
        // The block entity is taken from the client level, so this checks what reached the client.
        BlockEntityRenderers.submit(Minecraft.getInstance().level.getBlockEntity(pos), new PoseStack(), out);
        SubmitNodeStorage.Submit drawn = out.ofKind(SubmitNodeStorage.Kind.ITEM).get(0);
        assertTrue(ItemStack.isSameItemSameComponents(pack, (ItemStack) drawn.subject()));
        // The expected pose moves to the block centre, turns by the hook's facing, then applies
        // the HOOK mount transform, in that order.
        PoseStack expected = new PoseStack();
        expected.translate(0.5, 0.5, 0.5);
        expected.rotate(Axis.YP.rotationDegrees(-Direction.SOUTH.toYRot()));
        MountTransforms.get(MountTransforms.Mount.HOOK).apply(expected);
        // Poses are compared within a small tolerance for float rounding.
        assertTrue(expected.last().pose().equals(drawn.pose(), 1e-5f));

        use(player, pos, ItemStack.EMPTY);
        // The menu works on the hook's own pack stack, the same instance the hook holds.
        assertSame(hook.getPack(), ((RucksackMenu) player.containerMenu).getInventory().getContainerStack());
        assertTrue(Minecraft.getInstance().screen instanceof RucksackScreen);
        // Moving to z 310.5, nine blocks from the hook's centre at 301.5, makes the next server
        // tick close the menu.
        player.setPos(300.5, 64, 310.5);
        level.getServer().tickServer();
        assertSame(player.inventoryMenu, player.containerMenu);

        player.setPos(300.5, 64, 302.5);
        player.setShiftKeyDown(true);
        // Sneaking with an empty hand takes the pack down into the hand.
        use(player, pos, ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        assertTrue(ItemStack.isSameItemSameComponents(pack, player.getMainHandItem()));
        // The lantern went with the pack, so the hook gives no light.
        assertEquals(0, level.getLightEmission(pos));

        use(player, pos, player.getMainHandItem());
        player.setGameMode(GameType.CREATIVE);
        // Starting a break in creative removes the hook at once; the pack still has to drop as an
        // item, or the lookup below throws.
        player.gameMode.handleBlockBreakAction(pos, LeftClickBlock.Action.START, Direction.SOUTH);
        player.setGameMode(GameType.SURVIVAL);
        level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).stream()
                .filter(e -> ItemStack.isSameItemSameComponents(pack, e.getItem())).findFirst().orElseThrow().discard();
        level.setBlock(wall, Blocks.AIR.defaultBlockState(), 3);
    }
}
