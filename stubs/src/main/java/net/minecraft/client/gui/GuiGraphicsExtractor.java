// Stand-in for Minecraft's GuiGraphicsExtractor (see README): records every draw call, with its arguments and pose, into a public list.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class GuiGraphicsExtractor {
    /**
     * One recorded call. {@code method} is the call's name ("fill", "fillGradient", "text", "blit", "blitSprite",
     * "item", "itemDecorations", "itemBar", "tooltip", "entity", "scissor"); args are listed at each method below. Text is
     * recorded as a plain String. {@code pose} is a copy of the transform in force.
     */
    public record Call(String method, Matrix3x2f pose, Object... args) {
        public int intArg(int index) {
            return ((Number) args[index]).intValue();
        }

        /** The call's first argument as text (the text of "text" calls, the joined lines of "tooltip" calls). */
        public String text() {
            return String.valueOf(args[0]);
        }

        /** Screen position of the point (x, y) given in the call's own (posed) space. */
        public Vector2f toScreen(float x, float y) {
            return pose.transformPosition(new Vector2f(x, y));
        }

        @Override
        public String toString() {
            return method + java.util.Arrays.toString(args);
        }
    }

    public final List<Call> calls = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int guiWidth;
    private final int guiHeight;
    /** The tooltip set for the frame (the last set wins), or null: {lines (List of String), x, y}. */
    public Call deferredTooltip;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    private void record(String method, Object... args) {
        calls.add(new Call(method, new Matrix3x2f(pose), args));
    }

    /** The recorded calls of one kind. */
    public List<Call> calls(String method) {
        return calls.stream().filter(c -> c.method().equals(method)).toList();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    // ---- fills ---- args: x1, y1, x2, y2, colour (fillGradient: x1, y1, x2, y2, colourFrom, colourTo)

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        record("fill", x1, y1, x2, y2, colour);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colourFrom, int colourTo) {
        record("fillGradient", x1, y1, x2, y2, colourFrom, colourTo);
    }

    // ---- text ---- args: text, x, y, colour, shadow (centeredText records a "text" call at the left edge);
    // text whose colour has zero alpha is skipped, as the game does

    public void text(Font font, String text, int x, int y, int colour, boolean shadow) {
        if (colour >>> 24 != 0) {
            record("text", text, x, y, colour, shadow);
        }
    }

    public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
        text(font, text.getString(), x, y, colour, shadow);
    }

    public void centeredText(Font font, String text, int x, int y, int colour) {
        text(font, text, x - font.width(text) / 2, y, colour, true);
    }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        centeredText(font, text.getString(), x, y, colour);
    }

    // ---- textures ---- blit args: texture, x, y, u, v, width, height, textureWidth, textureHeight, colour

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, 0xFFFFFFFF);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight, int colour) {
        record("blit", texture, x, y, u, v, width, height, textureWidth, textureHeight, colour);
    }

    // blitSprite args: sprite, x, y, width, height, colour, u, v, spriteWidth, spriteHeight

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int colour) {
        record("blitSprite", sprite, x, y, width, height, colour, 0, 0, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v,
            int x, int y, int width, int height, int colour) {
        record("blitSprite", sprite, x, y, width, height, colour, u, v, spriteWidth, spriteHeight);
    }

    // ---- items ---- item args: stack, x, y; itemDecorations args: stack, x, y, countText (or null);
    // itemBar (recorded with the decorations when the stack shows a bar) args: stack, x, y, barWidth, barColour

    public void item(ItemStack stack, int x, int y) {
        record("item", stack, x, y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        itemDecorations(font, stack, x, y, null);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
        record("itemDecorations", stack, x, y, countText);
        if (stack.isBarVisible()) {
            record("itemBar", stack, x + 2, y + 13, stack.getBarWidth(), stack.getBarColor());
        }
    }

    // ---- tooltips ---- args: joined text (lines separated by '\n'), x, y, lines (List of String)

    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        tooltip(lines.stream().map(Font::plain).toList(), x, y);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltip(List.of(text.getString()), x, y);
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip(lines.stream().map(Component::getString).toList(), x, y);
    }

    private void tooltip(List<String> lines, int x, int y) {
        record("tooltip", String.join("\n", lines), x, y, lines);
        deferredTooltip = calls.get(calls.size() - 1);
    }

    // ---- entities ---- args: state, scale, translation, rotation, x0, y0, x1, y1

    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation,
            Quaternionf overrideCameraAngle, int x0, int y0, int x1, int y1) {
        record("entity", state, scale, translation, rotation, x0, y0, x1, y1);
    }
}
