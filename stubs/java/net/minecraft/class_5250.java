// Stand-in for Minecraft 1.21.1 (not served here): MutableText, a text with appended parts. The stand-in renderer
// prints strings only, so formatting is accepted and not kept.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final StringBuilder text;

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27692(class_124 format) {
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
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
        return new class_5250(text.toString());
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
