// Stand-in for the game's pose stack (see README): a stack of JOML pose/normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose());
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose p = last();
        p.pose.scale(x, y, z);
        // Normal scaling matches the public class in the cases this code covers.
        if (x == y && y == z) {
            if (x < 0) {
                p.normal.scale(-1F);
            }
        } else {
            p.normal.scale(1F / x, 1F / y, 1F / z);
            p.trustedNormals = false;
        }
    }

    public void mulPose(Quaternionfc rotation) {
        Pose p = last();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    public void rotate(Quaternionfc rotation) {
        mulPose(rotation);
    }

    public void pushPose() {
        stack.push(last().copy());
    }

    public void popPose() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        stack.pop();
    }

    public Pose last() {
        return stack.peek();
    }

    public boolean isEmpty() {
        return stack.size() == 1;
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;
        boolean trustedNormals = true;

        public Pose() {
            this(new Matrix4f(), new Matrix3f());
        }

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public void set(Pose other) {
            pose.set(other.pose);
            normal.set(other.normal);
            trustedNormals = other.trustedNormals;
        }

        public Pose copy() {
            Pose p = new Pose(new Matrix4f(pose), new Matrix3f(normal));
            p.trustedNormals = trustedNormals;
            return p;
        }

        /**
         * Normalises every time, whatever trustedNormals holds; Minecraft normalises only once
         * trustedNormals is false.
         */
        public Vector3f transformNormal(float x, float y, float z, Vector3f out) {
            return normal.transform(out.set(x, y, z)).normalize();
        }
    }
}
