// Stand-in for the game's buffer builders (see README): records every vertex it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexRecorder implements VertexConsumer {
    /** One recorded vertex; attributes not set stay 0. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        /**
         * Attributes never set just keep these defaults and no check runs, while Minecraft's
         * BufferBuilder throws when a vertex misses an element of its format.
         */
        public int color = 0xFFFFFFFF, overlay, light;
    }

    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("No vertex started");
        }
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        current().color = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        current().overlay = (v & 0xFFFF) << 16 | (u & 0xFFFF);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current().light = (v & 0xFFFF) << 16 | (u & 0xFFFF);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        Vertex v = current();
        v.nx = x;
        v.ny = y;
        v.nz = z;
        return this;
    }
}
