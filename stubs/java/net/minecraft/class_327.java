// Stand-in for Minecraft 1.21.1 (not served here): TextRenderer, with a fixed 6 pixels a character.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_327 {
    static final int CHAR_WIDTH = 6;

    /** Width of a string in pixels. */
    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** Wraps a text at spaces into lines no wider than width; a longer word is cut. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        int max = Math.max(1, width / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        String rest = text.toString();
        while (rest.length() > max) {
            int cut = rest.lastIndexOf(' ', max);
            if (cut <= 0) {
                lines.add(new class_5481(rest.substring(0, max)));
                rest = rest.substring(max);
            } else {
                lines.add(new class_5481(rest.substring(0, cut)));
                rest = rest.substring(cut + 1);
            }
        }
        lines.add(new class_5481(rest));
        return lines;
    }
}
