/*
 * Four int arrays of attribute resource ids. The references are final, but the array contents are
 * shared and writable by any caller.
 */
package app.ui.widgets;

// Attribute resource ids of styleable arrays
public final class ResourceIds {
    public static final int[] pickerAttrs = {2130968961};
    /**
     * The largest array, with eleven ids in ascending order.
     */
    public static final int[] listAttrs = {2130968968, 2130969203, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969547, 2130969548, 2130969549, 2130969635};
    public static final int[] textAttrs = {2130969335, 2130969706, 2130969707, 2130969708};
    public static final int[] buttonAttrs = {2130968969, 2130969416};
}
