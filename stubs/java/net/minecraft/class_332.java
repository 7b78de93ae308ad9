// Stand-in for Minecraft 1.21.1 (not served here) and for its renderer: DrawContext. It draws nothing; it
// records each fill, text and tooltip in screen coordinates after the matrix, leaving out text that the
// active scissor hides, so that a frame can be printed.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class class_332 {
    private static final int LINE_HEIGHT = 9;
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<String> drawn = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** What this frame drew, one line each. */
    public List<String> drawn() {
        return drawn;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d %d %d %d #%08X", matrices.x(x1), matrices.y(y1), matrices.x(x2), matrices.y(y2), color));
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.toString(), x, y, color, shadow);
    }

    public void method_51430(class_327 font, class_5481 line, int x, int y, int color, boolean shadow) {
        method_51433(font, line.text(), x, y, color, shadow);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        int left = matrices.x(x);
        int top = matrices.y(y);
        int[] clip = scissors.peek();
        if (clip != null && (matrices.x(x + font.method_1727(text)) <= clip[0] || left >= clip[2]
            || matrices.y(y + LINE_HEIGHT) <= clip[1] || top >= clip[3])) {
            return;
        }
        drawn.add(String.format("text %d %d #%08X %s", left, top, color, text));
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        drawn.add(String.format("tooltip %d %d %s", x, y, text));
    }

    /** Scissor in screen coordinates. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissors.push(new int[] {x1, y1, x2, y2});
    }

    public void method_44380() {
        scissors.pop();
    }
}
