/*
 * Declares an abstract data binding for a feedback layout, holding final references to a close
 * icon, option layouts, one icon per category, a submit button and a title. The constructor stores
 * each view as given and registers no observed fields. FeedbackBindingImpl supplies the views
 * after mapping the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class FeedbackBinding extends androidx.databinding.ViewDataBinding {

    public static final int NO_FLAGS = 0;

    public final AppCompatImageView closeIcon;

    public final LinearLayout optionsLayout;

    public final AppCompatImageView personIcon;

    /**
     * Bindings built by FeedbackBindingImpl's view-mapping constructor always receive null here.
     */
    public final LinearLayout vehicleLayout;

    /**
     * FeedbackBindingImpl fills this from its slot 7, the view with id ll_package.
     */
    public final LinearLayout animalLayout;

    public final AppCompatImageView vehicleIcon;

    public final AppCompatImageView animalIcon;

    public final AppCompatImageView packageIcon;

    public final Button submitButton;

    public final TextView titleView;

    public final AppCompatImageView otherIcon;

    public FeedbackBinding(Object bindingComponent, View view, AppCompatImageView closeIcon, LinearLayout optionsLayout, AppCompatImageView personIcon, LinearLayout vehicleLayout, LinearLayout animalLayout, AppCompatImageView vehicleIcon, AppCompatImageView animalIcon, AppCompatImageView packageIcon, Button submitButton, TextView titleView, AppCompatImageView otherIcon) {
        super(bindingComponent, view, 0);
        this.closeIcon = closeIcon;
        this.optionsLayout = optionsLayout;
        this.personIcon = personIcon;
        this.vehicleLayout = vehicleLayout;
        this.animalLayout = animalLayout;
        this.vehicleIcon = vehicleIcon;
        this.animalIcon = animalIcon;
        this.packageIcon = packageIcon;
        this.submitButton = submitButton;
        this.titleView = titleView;
        this.otherIcon = otherIcon;
    }
}
