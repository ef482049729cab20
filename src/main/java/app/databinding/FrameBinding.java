package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import showScreen.BindingDefaults;

/**
 * Base binding around a single frame container, fixed at construction.
 */
public abstract class FrameBinding extends BindingDefaults {

    public final FrameLayout containerLayout;

    public FrameBinding(Object _bindingComponent, View _root, FrameLayout containerLayout) {
        super(0, _root, _bindingComponent);
        this.containerLayout = containerLayout;
    }
}
