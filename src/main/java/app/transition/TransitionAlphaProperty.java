/*
 * Property that lets animators read and write a View's transition alpha; set expects a Float value
 * and the target must be a View.
 */
package app.transition;

import android.util.Property;
import android.view.View;

public final class TransitionAlphaProperty extends Property {
    public TransitionAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object view) {
        return ((View)view).getTransitionAlpha();
    }

    @Override
    public final void set(Object view, Object alpha) {
        ((View)view).setTransitionAlpha((Float)alpha);
    }
}
