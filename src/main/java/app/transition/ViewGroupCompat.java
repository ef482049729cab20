/*
 * Static helpers that call getChildDrawingOrder and suppressLayout directly on the given
 * ViewGroup, with no version checks.
 */
package app.transition;

import android.view.ViewGroup;

public final class ViewGroupCompat {

    public static int getChildDrawingOrderCompat(ViewGroup group, int drawingPosition) {
        return group.getChildDrawingOrder(drawingPosition);
    }

    public static void setSuppressLayoutCompat(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }

}
