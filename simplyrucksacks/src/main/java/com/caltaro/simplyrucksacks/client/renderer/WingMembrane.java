/*
 * Builds a textured membrane for each of two wings from four named corner points in a map. render
 * draws the left set and then the right set through renderWing. renderWing bilinearly interpolates
 * a grid of points between the corners and emits one quad per grid cell, with texture coordinates
 * running from 0 to 1 across the whole wing. faceNormal gives each cell's lighting normal and lerp
 * does the interpolation. Corner positions are transformed by the pose's last entry as each vertex
 * is written, and a wing that lacks any of its four corners is left out.
 */
package com.caltaro.simplyrucksacks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.caltaro.simplyrucksacks.SimplyRucksacks;

import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

import org.joml.Vector3f;

/**
 * The wing membrane: a quad grid warped bilinearly between the four anchor corners of each wing.
 */
public final class WingMembrane {

    public static final Identifier TEXTURE =
            SimplyRucksacks.id("textures/entity/wing_membrane.png");

    /**
     * Cells per edge of each wing's grid. The grid has SUBDIVISIONS + 1 points per edge, so 4
     * gives 25 points and 16 quads per wing, and the quad count grows with the square of this
     * value.
     */
    private static final int SUBDIVISIONS = 4;

    /**
     * Corner keys in the order renderWing reads them as a, b, c, d. a to b spans the u edge at v =
     * 0 and d to c spans it at v = 1, so a sits at (0,0), b at (1,0), c at (1,1) and d at (0,1);
     * reordering the keys twists the warp and the texture.
     */
    private static final String[] LEFT  = {"membrane0.L", "membrane1.L", "membrane2.L", "membrane3.L"};
    private static final String[] RIGHT = {"membrane0.R", "membrane1.R", "membrane2.R", "membrane3.R"};

    private WingMembrane() {
    }

    /**
     * Cutout rendering on TEXTURE, so transparent texels are cut away rather than blended.
     */
    public static RenderType renderType() {
        return RenderTypes.entityCutout(TEXTURE);
    }

    /**
     * Both wings go into the same buffer with the same light and overlay.
     */
    public static void render(PoseStack pose, VertexConsumer buffer,
                              Map<String, Vector3f> corners, int light, int overlay) {
        renderWing(buffer, pose, corners, LEFT, light, overlay);
        renderWing(buffer, pose, corners, RIGHT, light, overlay);
    }

    private static void renderWing(VertexConsumer buffer, PoseStack poseStack,
                                   Map<String, Vector3f> corners, String[] side,
                                   int light, int overlay) {
        Vector3f a = corners.get(side[0]);
        Vector3f b = corners.get(side[1]);
        Vector3f c = corners.get(side[2]);
        Vector3f d = corners.get(side[3]);
        // Returning here drops only this wing; render still goes on to the other side.
        if (a == null || b == null || c == null || d == null) {
            return;
        }

        int steps = SUBDIVISIONS;
        // Example with steps = 4: grid[2][1] has u = 0.5 and v = 0.25, so it is the point a
        // quarter of the way from the midpoint of a-b to the midpoint of d-c.
        Vector3f[][] grid = new Vector3f[steps + 1][steps + 1];
        for (int i = 0; i <= steps; i++) {
            float u = i / (float) steps;
            for (int j = 0; j <= steps; j++) {
                float v = j / (float) steps;
                grid[i][j] = lerp(lerp(a, b, u), lerp(d, c, u), v);
            }
        }

        // Fetched once, so every vertex of the wing uses the same transform.
        PoseStack.Pose pose = poseStack.last();
        for (int i = 0; i < steps; i++) {
            for (int j = 0; j < steps; j++) {
                Vector3f p00 = grid[i][j];
                Vector3f p10 = grid[i + 1][j];
                Vector3f p11 = grid[i + 1][j + 1];
                Vector3f p01 = grid[i][j + 1];

                float u0 = i / (float) steps, u1 = (i + 1) / (float) steps;
                float v0 = j / (float) steps, v1 = (j + 1) / (float) steps;

                // The normal comes from the triangle p00, p10, p11 alone and is shared by all four
                // vertices, so a cell that is not flat is shaded as if it were.
                float[] normal = faceNormal(p00, p10, p11);
                // Vertices go round the cell in order, and the UVs follow the grid indices, so the
                // texture stretches exactly once over the whole wing.
                vertex(buffer, pose, p00, u0, v0, normal, light, overlay);
                vertex(buffer, pose, p10, u1, v0, normal, light, overlay);
                vertex(buffer, pose, p11, u1, v1, normal, light, overlay);
                vertex(buffer, pose, p01, u0, v1, normal, light, overlay);
            }
        }
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, Vector3f position,
                               float u, float v, float[] normal, int light, int overlay) {
        // Opaque white vertex colour leaves the texture untinted; the normal is transformed by the
        // same pose as the position.
        buffer.addVertex(pose, position.x, position.y, position.z)
                .setColor(0xFFFFFFFF)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, normal[0], normal[1], normal[2]);
    }

    /** A unit normal for the triangle, or straight up when it is degenerate. */
    private static float[] faceNormal(Vector3f a, Vector3f b, Vector3f c) {
        // Cross product of the edges a→b and a→c; for example u = (1,0,0) and v = (0,0,1) give n =
        // (0, -1, 0).
        float ux = b.x - a.x, uy = b.y - a.y, uz = b.z - a.z;
        float vx = c.x - a.x, vy = c.y - a.y, vz = c.z - a.z;
        float nx = uy * vz - uz * vy;
        float ny = uz * vx - ux * vz;
        float nz = ux * vy - uy * vx;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // A near-zero length means the corners coincide or lie on a line; returning a fixed up
        // vector avoids dividing by almost nothing.
        if (length < 1.0e-6F) {
            return new float[]{0F, 1F, 0F};
        }
        return new float[]{nx / length, ny / length, nz / length};
    }

    /**
     * Returns a new vector and leaves the inputs unchanged, so each grid point is its own object;
     * t = 0 gives a and t = 1 gives b.
     */
    private static Vector3f lerp(Vector3f a, Vector3f b, float t) {
        return new Vector3f(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
    }

}
