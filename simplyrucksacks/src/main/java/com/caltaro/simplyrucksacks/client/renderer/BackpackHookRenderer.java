package com.caltaro.simplyrucksacks.client.renderer;

import com.caltaro.simplyrucksacks.block.BackpackHookBlock;
import com.caltaro.simplyrucksacks.block.BackpackHookBlockEntity;

import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

/**
 * Draws the rucksack hung on a {@link BackpackHookBlock}: the
 * {@link BackpackHookBlockEntity}'s stored stack through the item renderer, rotated to match
 * the block's facing and placed by the hook mount transform.
 */
public class BackpackHookRenderer implements class_827<BackpackHookBlockEntity> {

    public BackpackHookRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(BackpackHookBlockEntity hook, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight, int packedOverlay) {
        class_1799 pack = hook.getPack();
        // An empty stack means nothing hangs here. Returning before the push keeps the pose stack
        // balanced.
        if (pack.method_7960()) return;

        class_2350 facing = (class_2350) hook.method_11010().method_11654(BackpackHookBlock.FACING);

        // Every transform up to the matching pop stays local to this draw, so nothing leaks into
        // other block entities.
        poseStack.method_22903();
        // Centre in the block and turn to face out of the hook.
        poseStack.method_22904(0.5, 0.5, 0.5);
        // This rotates by the negated facing angle, so the pack turns with the hook's facing.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));

        // The hook correction is applied after the rotation, so its offsets are measured in the
        // turned frame.
        MountTransforms.get(MountTransforms.Mount.HOOK).apply(poseStack);

        // The packed block position, cut down to an int, seeds the draw. The seed stays stable for
        // the same hook.
        class_310.method_1551().method_1480().method_23178(pack, class_811.field_4315,
                packedLight, packedOverlay, poseStack, bufferSource,
                hook.method_10997(), (int) hook.method_11016().method_10063());
        poseStack.method_22909();
    }
}
