// Stand-in for Minecraft 1.21.1 (not served here): one line of text after wrapping.
package net.minecraft;

public record class_5481(String text) {
}
