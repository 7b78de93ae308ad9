// Stand-in for Minecraft 1.21.1 (not served here): MutableText, a text with formatting and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final StringBuilder text;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        Collections.addAll(formatting, formats);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        text.append(sibling);
        return this;
    }

    public class_5250 method_27693(String sibling) {
        text.append(sibling);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text.toString());
        copy.formatting.addAll(formatting);
        return copy;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
