/*
 * Base binding for a learn-more card that holds a close image button and a learn-more button,
 * which a subclass finds and passes to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class BaseFreemiumLearnMoreBinding extends androidx.databinding.ViewDataBinding {

    public static final int NO_FLAGS;

    // views with id
    public final AppCompatImageView closeButton;
    public final Button learnMoreButton;

    static {
        NO_FLAGS = 0;
    }

    public BaseFreemiumLearnMoreBinding(
            Object _bindingComponent, View _root, AppCompatImageView closeButton, Button learnMoreButton) {
        // No observable fields are watched.
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.learnMoreButton = learnMoreButton;
    }
}
