/*
 * Wraps ContextCompat so callers get colours and drawables from the given context's resources and
 * theme through two small holder classes.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colours and drawables of the app's resources, themed for the given context. */
public final class ResourceCompat {
    private ResourceCompat() {
    }

    /**
     * Returns the resolved colour as a packed int.
     */
    public static final class ColorApi {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class DrawableApi {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
