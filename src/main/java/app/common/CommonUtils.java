package app.common;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Looks up a child view of a bound layout, handed on to {@link ViewBindings}. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The view with the id inside the root, or null when the root holds none. */
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
