/*
 * Draws GUI sprites by turning a sprite id into its png under textures/gui/sprites and blitting
 * that texture directly. The sprite with path "panel" is drawn as nine slices so its border keeps
 * a fixed on-screen width, and every other sprite is stretched whole. drawRegion maps sprite-space
 * pixel coordinates onto the texture's real size, except for the vanilla furnace flame, which is
 * read from the furnace screen texture. Texture sizes come from each PNG header on first use and
 * are cached in SIZES, with 16 by 16 used when reading fails.
 */
package com.caltaro.simplyrucksacks.client.gui;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws GUI sprites straight from their texture files.
 */
final class LegacySprites {
	// The panel border is 4 of its native 32 units on every side.
	private static final int PANEL_UNITS = 32;
	private static final int PANEL_BORDER = 4;

	// The furnace's lit flame is taken from vanilla's furnace GUI texture.
	private static final ResourceLocation FURNACE_SCREEN = SimplyRucksacks.vanillaId("textures/gui/container/furnace.png");
	/**
	 * Horizontal start of the flame inside the 256 by 256 furnace texture; drawRegion adds the
	 * caller's u to it.
	 */
	private static final int FLAME_U = 176;

	/**
	 * Holds {width, height} per texture location. size() fills it lazily and nothing here clears
	 * it, so the first size read, or the 16 by 16 fallback, stays for the session.
	 */
	private static final Map<ResourceLocation, int[]> SIZES = new HashMap<>();

	private LegacySprites() {
	}

	static void draw(GuiGraphics graphics, ResourceLocation sprite, int x, int y, int width, int height) {
		ResourceLocation texture = texture(sprite);
		int[] size = size(texture);
		// Only a path of exactly "panel", in any namespace, is nine-sliced; every other sprite is
		// drawn whole, scaled to width by height.
		if (sprite.getPath().equals("panel")) {
			nineSlice(graphics, texture, size, x, y, width, height);
		} else {
			graphics.blit(texture, x, y, width, height, 0, 0, size[0], size[1], size[0], size[1]);
		}
	}

	/**
	 * Draws a region of a sprite by pixel coordinates in the sprite's native size.
	 */
	static void drawRegion(GuiGraphics graphics, ResourceLocation sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
		if (sprite.getNamespace().equals("minecraft") && sprite.getPath().equals("container/furnace/lit_progress")) {
			graphics.blit(FURNACE_SCREEN, x, y, FLAME_U + u, v, width, height, 256, 256);
			return;
		}
		ResourceLocation texture = texture(sprite);
		int[] size = size(texture);
		// Converts from the caller's declared sprite size to texels. For example, a sprite
		// declared 24 wide whose file is 48 wide gives scaleX 2, so u 3 reads from texel 6 and a
		// width of 10 samples 20 texels.
		float scaleX = (float) size[0] / spriteWidth;
		float scaleY = (float) size[1] / spriteHeight;
		graphics.blit(texture, x, y, width, height, u * scaleX, v * scaleY, Math.round(width * scaleX), Math.round(height * scaleY), size[0], size[1]);
	}

	private static void nineSlice(GuiGraphics graphics, ResourceLocation texture, int[] size, int x, int y, int width, int height) {
		// The border is clamped to half the smaller side so opposite corners never overlap, e.g. a
		// panel 6 high gets a border of 3. The texture border scales with the file, so a 64-pixel
		// texture gives 64 * 4 / 32 = 8 texels.
		int border = Math.min(PANEL_BORDER, Math.min(width, height) / 2);
		int texBorderX = size[0] * PANEL_BORDER / PANEL_UNITS;
		int texBorderY = size[1] * PANEL_BORDER / PANEL_UNITS;

		int[] xs = {x, x + border, x + width - border, x + width};
		int[] ys = {y, y + border, y + height - border, y + height};
		int[] us = {0, texBorderX, size[0] - texBorderX, size[0]};
		int[] vs = {0, texBorderY, size[1] - texBorderY, size[1]};

		// Walks the 3 by 3 grid of corners, edges and centre. A cell with no area is skipped, e.g.
		// the middle column when width is exactly twice the border.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				int w = xs[col + 1] - xs[col];
				int h = ys[row + 1] - ys[row];
				if (w > 0 && h > 0) {
					graphics.blit(texture, xs[col], ys[row], w, h, us[col], vs[row], us[col + 1] - us[col], vs[row + 1] - vs[row], size[0], size[1]);
				}
			}
		}
	}

	private static ResourceLocation texture(ResourceLocation sprite) {
		return new ResourceLocation(sprite.getNamespace(), "textures/gui/sprites/" + sprite.getPath() + ".png");
	}

	private static int[] size(ResourceLocation texture) {
		return SIZES.computeIfAbsent(texture, key -> {
			try (InputStream in = Minecraft.getInstance().getResourceManager().open(key)) {
				// A PNG stores width and height as big-endian ints in bytes 16 to 23 of its IHDR
				// chunk. If a file is shorter than 24 bytes, the indexing throws, and the
				// RuntimeException catch turns that into the fallback size.
				byte[] header = in.readNBytes(24);
				int w = ((header[16] & 0xFF) << 24) | ((header[17] & 0xFF) << 16) | ((header[18] & 0xFF) << 8) | (header[19] & 0xFF);
				int h = ((header[20] & 0xFF) << 24) | ((header[21] & 0xFF) << 16) | ((header[22] & 0xFF) << 8) | (header[23] & 0xFF);
				return new int[] {w, h};
			} catch (IOException | RuntimeException e) {
				SimplyRucksacks.LOGGER.warn("Could not read the size of {}", key, e);
				return new int[] {16, 16};
			}
		});
	}
}
