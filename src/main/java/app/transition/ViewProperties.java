/*
 * Shared Property constants for animating a View: TRANSITION_ALPHA drives its transition alpha and
 * CLIP_BOUNDS reads and sets its clip Rect, with each target cast to View.
 */
package app.transition;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewProperties {
    public static final TransitionAlphaProperty TRANSITION_ALPHA = new TransitionAlphaProperty(Float.class, "translationAlpha");
    public static final Property CLIP_BOUNDS = new Property(Rect.class, "clipBounds") {
        @Override
        public final Object get(Object view) {
            return ((View)view).getClipBounds();
        }

        @Override
        public final void set(Object view, Object clipBounds) {
            ((View)view).setClipBounds((Rect)clipBounds);
        }
    };

}
