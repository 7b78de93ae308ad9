// Stand-in for Minecraft 1.21.1 (not served here): Formatting, the text colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    /** gray */
    field_1080,
    /** dark gray */
    field_1063,
    /** aqua */
    field_1075,
    /** white */
    field_1068,
    /** yellow */
    field_1054,
    /** light purple */
    field_1076,
    /** bold */
    field_1067
}
