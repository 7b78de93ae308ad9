// Stand-in for Minecraft 1.21.1 (not served here): MatrixStack, a stack of 2D scale-and-translate transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public final class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    /** scale x, scale y, translate x, translate y */
    private float[] top = {1.0F, 1.0F, 0.0F, 0.0F};

    public void method_22903() {
        stack.push(top.clone());
    }

    public void method_22909() {
        top = stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        top[2] += top[0] * x;
        top[3] += top[1] * y;
    }

    public void method_22905(float x, float y, float z) {
        top[0] *= x;
        top[1] *= y;
    }

    int x(float x) {
        return Math.round(top[0] * x + top[2]);
    }

    int y(float y) {
        return Math.round(top[1] * y + top[3]);
    }
}
