/*
 * Abstract binding base whose only field is one FrameLayout container, stored by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding extends androidx.databinding.ViewDataBinding {

    public final FrameLayout containerLayout;

    public FrameBinding(Object _bindingComponent, View _root, FrameLayout containerLayout) {
        super(_bindingComponent, _root, 0);
        this.containerLayout = containerLayout;
    }
}
