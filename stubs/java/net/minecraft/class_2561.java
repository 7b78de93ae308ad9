// Stand-in for Minecraft 1.21.1 (not served here): Text, a piece of chat or screen text.
package net.minecraft;

public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** A copy that can be changed without changing this one. */
    class_5250 method_27661();
}
