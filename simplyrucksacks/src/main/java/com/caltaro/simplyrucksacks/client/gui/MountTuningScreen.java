/*
 * A game-continuing screen for editing the per-mount Adjustment values held by MountTransforms.
 * init lays out arrows to cycle the mount, a step-size button, a minus/plus pair for each Field
 * and footer actions. Each nudge reads the selected mount's current Adjustment, adds the step
 * amount for that field's kind, and writes a new Adjustment back through set. extractRenderState
 * reads MountTransforms.get every frame, so the readouts follow every change. It also draws the
 * local player posed at the drag-controlled spin angle. Closing calls save before Screen.onClose.
 */
package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.client.renderer.MountTransforms;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms.Adjustment;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms.Field;
import com.caltaro.simplyrucksacks.client.renderer.MountTransforms.Mount;
import com.caltaro.simplyrucksacks.mixin.client.ScreenAccessor;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Live tuner for {@link MountTransforms}. Pick a mount, nudge each field in fine,
 * normal or coarse steps, and watch the result on a player preview that can be
 * spun by dragging. Changes apply live; Copy Java puts the set on the clipboard
 * as code, and the tuning is saved when the screen closes.
 *
 * <p>Does not pause the game.
 */
public class MountTuningScreen extends Screen {

    /**
     * Panel size in GUI pixels; init centres it by halving the leftover space, so a 400-wide
     * window gives left = (400 - 372) / 2 = 14.
     */
    private static final int PANEL_WIDTH = 372;
    private static final int PANEL_HEIGHT = 216;
    /**
     * Vertical pitch of field rows: row i sits at top + 46 + i * 19 in both init and
     * extractRenderState, so the two layouts must change together.
     */
    private static final int ROW_HEIGHT = 19;
    /**
     * Width kept for the preview on the left. Controls start 16 pixels past it, and drags left of
     * its right edge spin the preview.
     */
    private static final int PREVIEW_WIDTH = 108;

    /** How far one click nudges, per adjustment type. */
    private enum Step {
        /**
         * Amounts are given as offset, rotation and scale, in that order; amount picks one by the
         * field's kind.
         */
        FINE("Fine", 0.1F, 1.0F, 0.01F),
        NORMAL("Normal", 0.5F, 5.0F, 0.05F),
        COARSE("Coarse", 2.0F, 15.0F, 0.25F);

        private final String label;
        private final float offset;
        private final float rotation;
        private final float scale;

        Step(String label, float offset, float rotation, float scale) {
            this.label = label;
            this.offset = offset;
            this.rotation = rotation;
            this.scale = scale;
        }

        /** The nudge amount for this step on {@code field}'s adjustment kind. */
        float amount(Field field) {
            // The switch has no default, so adding a kind to the adjustment enum needs a case here
            // before this compiles.
            return switch (field.kind()) {
                case OFFSET -> this.offset;
                case ROTATION -> this.rotation;
                case SCALE -> this.scale;
            };
        }

        Step next() {
            Step[] all = values();
            // The modulo wraps, so COARSE advances back to FINE.
            return all[(ordinal() + 1) % all.length];
        }
    }

    /**
     * Screen-local selection; init does not reset it, so a window resize keeps the chosen mount
     * and step.
     */
    private Mount mount = Mount.TENT;
    private Step step = Step.NORMAL;
    /**
     * Preview yaw in degrees, built up from horizontal drags at 2 per unit and never wrapped or
     * clamped.
     */
    private float spin;
    /**
     * Panel origin set in init and read by drawing and by the drag hit test.
     */
    private int left;
    private int top;

    public MountTuningScreen() {
        super(Component.literal("Rucksack Mount Tuning"));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        left = (this.width - PANEL_WIDTH) / 2;
        top = (this.height - PANEL_HEIGHT) / 2;
        int controlsX = left + PREVIEW_WIDTH + 16;
        // Must match the top + 46 used for the value readouts in extractRenderState.
        int rowsTop = top + 46;

        addRenderableWidget(Button.builder(Component.literal("<"), b -> cycleMount(-1))
                .bounds(controlsX, top + 20, 18, 18).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> cycleMount(1))
                .bounds(controlsX + 108, top + 20, 18, 18).build());
        // The button carries the step name, as anything drawn beneath it would be covered.
        addRenderableWidget(Button.builder(Component.literal("Step: " + step.label), b -> {
            // The label is fixed when the button is built, so it has to be replaced on every
            // click.
            step = step.next();
            b.setMessage(Component.literal("Step: " + step.label));
        }).bounds(controlsX + 140, top + 20, 76, 18).build());

        for (Field field : Field.values()) {
            int y = rowsTop + field.ordinal() * ROW_HEIGHT;
            addRenderableWidget(Button.builder(Component.literal("-"), b -> nudge(field, -1))
                    .bounds(controlsX, y, 18, 16).build());
            addRenderableWidget(Button.builder(Component.literal("+"), b -> nudge(field, 1))
                    .bounds(controlsX + 198, y, 18, 16).build());
        }

        int footerY = top + PANEL_HEIGHT - 26;
        // Reset needs no local refresh, because each frame re-reads the values from
        // MountTransforms.
        addRenderableWidget(Button.builder(Component.literal("Reset"), b -> MountTransforms.reset(mount))
                .bounds(controlsX, footerY, 50, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Reset All"), b -> MountTransforms.resetAll())
                .bounds(controlsX + 54, footerY, 62, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> MountTransforms.save())
                .bounds(controlsX + 120, footerY, 44, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Copy Java"), b -> copyJava())
                .bounds(controlsX + 168, footerY, 66, 18).build());
    }

    private void cycleMount(int direction) {
        Mount[] all = Mount.values();
        // floorMod keeps the index non-negative, so stepping back from the first mount wraps to
        // the last, where % would give -1.
        mount = all[Math.floorMod(mount.ordinal() + direction, all.length)];
    }

    private void nudge(Field field, int direction) {
        Adjustment current = MountTransforms.get(mount);
        // Example: with NORMAL, an OFFSET field at 0.3 pressed "+" becomes 0.3 + 0.5 = 0.8; a
        // ROTATION field moves by 5.0 and a SCALE field by 0.05.
        float value = current.get(field) + step.amount(field) * direction;
        // Rounding each result to thousandths stops error from repeated float additions building
        // up in the stored value and in the copied source.
        value = Math.round(value * 1000.0F) / 1000.0F; // keep it tidy for the readout
        // Each nudge starts from get, so it builds on the latest stored value, including one just
        // reset.
        MountTransforms.set(mount, current.with(field, value));
    }

    private void copyJava() {
        // Without a client instance attached, Copy Java does nothing.
        if (minecraft != null) {
            minecraft.keyboardHandler.setClipboard(MountTransforms.toJavaSource());
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractTransparentBackground(graphics);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order is background, panel, title, preview, readouts, then widgets, so buttons
        // end up on top.
        extractBackground(graphics, mouseX, mouseY, partialTick);
        GuiPanel.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT);
        graphics.text(font, title, left + 8, top + 7, GuiPanel.LABEL_DARK, false);

        renderPreview(graphics);

        int controlsX = left + PREVIEW_WIDTH + 16;
        // Centred between the arrows: the left one starts at controlsX, the right one ends at
        // controlsX + 126, and the midpoint is controlsX + 63.
        graphics.centeredText(font, mount.displayName(), controlsX + 63, top + 25, 0xFFFFFFFF);

        Adjustment adjustment = MountTransforms.get(mount);
        for (Field field : Field.values()) {
            // The +4 drops the text into the 16-pixel-high button rows.
            int y = top + 46 + field.ordinal() * ROW_HEIGHT + 4;
            graphics.text(font, field.displayName(), controlsX + 24, y, GuiPanel.LABEL_DARK, false);
            // Locale.ROOT keeps a dot as the decimal separator whatever the user's locale.
            String value = String.format(Locale.ROOT, "%.3f", adjustment.get(field));
            graphics.text(font, value, controlsX + 140, y, 0xFF202020, false);
        }

        // Widgets are drawn from the renderables list through the accessor, after all the panel
        // content.
        for (Renderable renderable : ((ScreenAccessor) this).simplyrucksacks$renderables()) {
            renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    private void renderPreview(GuiGraphicsExtractor graphics) {
        LocalPlayer player = minecraft == null ? null : minecraft.player;
        // No preview is drawn when there is no local player.
        if (player == null) {
            return;
        }
        int x1 = left + 8;
        int y1 = top + 20;
        int x2 = x1 + PREVIEW_WIDTH - 8;
        int y2 = top + PANEL_HEIGHT - 12;
        graphics.fill(x1, y1, x2, y2, 0xFF1A1A1A);

        // Pose the player to face the preview spin, then restore the real rotations.
        float bodyRot = player.yBodyRot;
        // The real rotations are saved so the preview pose can be undone once the render state is
        // captured.
        float yRot = player.getYRot();
        float xRot = player.getXRot();
        float headRot = player.yHeadRot;
        float headRotO = player.yHeadRotO;
        player.yBodyRot = spin;
        player.setYRot(spin);
        player.setXRot(0.0F);
        player.yHeadRot = spin;
        // The previous-tick head yaw is set too, so head interpolation has nothing to blend away
        // from spin.
        player.yHeadRotO = spin;

        @SuppressWarnings({"unchecked", "rawtypes"})
        EntityRenderState state = minecraft.getEntityRenderDispatcher()
                .getRenderer(player)
                .createRenderState(player, 1.0F);
        // Full-bright light with no shadow pieces keeps the preview independent of the world's
        // lighting at the player.
        state.lightCoords = 0x00F000F0;
        state.shadowPieces.clear();

        // Dividing by the player's scale keeps the preview the same size, e.g. scale 0.5 gives
        // 116. The 0.01 floor avoids dividing by zero.
        float scale = 58.0F / Math.max(0.01F, player.getScale());
        graphics.entity(
                state,
                scale,
                new Vector3f(0.0F, player.getBbHeight() / 2.0F, 0.0F),
                new Quaternionf().rotateZ((float) Math.PI),
                null,
                x1, y1, x2, y2);

        // Restoring after the render state is built leaves the real player facing where it was.
        player.yBodyRot = bodyRot;
        player.setYRot(yRot);
        player.setXRot(xRot);
        player.yHeadRot = headRot;
        player.yHeadRotO = headRotO;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // Only the x position is tested, so any drag left of x = left + 108 spins the preview at
        // any height.
        if (event.x() < left + PREVIEW_WIDTH) {
            spin += (float) dragX * 2.0F;
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public void onClose() {
        MountTransforms.save(); // persist live tuning when the tuner closes
        super.onClose();
    }
}
