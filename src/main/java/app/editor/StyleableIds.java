/*
 * Holds three constant int arrays, grouped as A, B and C. The class is abstract, so it is not
 * instantiated directly.
 */
package app.editor;

public abstract class StyleableIds {
    public static final int[] attrGroupA = {2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659};

    public static final int[] attrGroupB = {2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944};

    public static final int[] attrGroupC = {2130968699, 2130968700, 2130968723, 2130969613, 2130969616};
}
