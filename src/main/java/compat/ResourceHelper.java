/*
 * Offers several holder classes that each forward a resource id to ContextCompat: ColorHelper,
 * ColorResolver, ColorApi and RC return the same colour int, while Impl and DrawableLoader return
 * the same drawable, so any of them may stand in for another.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colour and drawable lookups by resource id, through ContextCompat so that the theme of the
 * given context applies on every API level.
 */
public final class ResourceHelper {
    /**
     * Nothing in this class synchronizes on this object.
     */
    public static final Object lock = new Object();

    private ResourceHelper() {
    }

    public static final class ColorHelper {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class ColorResolver {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class ColorApi {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class Impl {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }

        /**
         * Same result as getDrawable above; both call ContextCompat.getDrawable with the same
         * arguments.
         */
        public static Drawable load(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }

    public static final class RC {
        /**
         * Resolves the colour exactly as getColor does in the sibling classes.
         */
        public static int resolve(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
