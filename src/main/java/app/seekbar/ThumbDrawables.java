/*
 * Holds two drawables and an int size, all final and set once in the constructor.
 */
package app.seekbar;

import android.graphics.drawable.Drawable;

public final class ThumbDrawables {
    public final Drawable firstDrawable;
    public final Drawable secondDrawable;
    public final int size;

    public ThumbDrawables(Drawable firstDrawable, Drawable secondDrawable, int size) {
        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
        this.size = size;
    }
}
