/*
 * Holds one fixed array of attribute identifiers: three platform attributes from android.R.attr,
 * followed by nine numeric values.
 */
package app.attrs;

public abstract class ResourceIds {
    public static final int[] attributeIds;

    static {
        // The array is built once in the static initializer when the class first loads, so every
        // reader gets the same instance.
        attributeIds = new int[]{
                android.R.attr.orientation,
                android.R.attr.clipToPadding,
                android.R.attr.descendantFocusability,
                2130969026,
                2130969027,
                2130969028,
                2130969029,
                2130969030,
                2130969185,
                2130969577,
                2130969628,
                2130969646
        };
    }
}
