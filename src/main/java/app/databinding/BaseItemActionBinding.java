/*
 * Base binding for a list row with an action. It has title, subtitle, trailing and action texts,
 * primary, secondary and trailing icons and a divider view. It also has two bound variables, a
 * LocationSelectionFragment and a WeatherViewModelFactory, which subclasses set through the
 * abstract setters. The views are fixed at construction. The two variables are public mutable
 * fields that start as null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.caldeto.tc2.customviews.TCTextView;

import app.locationselect.LocationSelectionFragment;
import app.viewmodel.WeatherViewModelFactory;

public abstract class BaseItemActionBinding extends androidx.databinding.ViewDataBinding {

    // views with id
    public final TCTextView trailingTextView;
    public final ImageView primaryIcon;
    public final ImageView trailingIcon;
    public final ImageView secondaryIcon;
    public final TCTextView titleView;
    public final TCTextView subtitleView;
    public final TCTextView actionTextView;
    public final View dividerView;

    // vars with id
    public LocationSelectionFragment primaryItem;
    public WeatherViewModelFactory secondaryItem;

    public BaseItemActionBinding(
            Object _bindingComponent,
            View _root,
            TCTextView titleView,
            ImageView primaryIcon,
            ImageView secondaryIcon,
            TCTextView subtitleView,
            ImageView trailingIcon,
            TCTextView trailingTextView,
            View dividerView,
            TCTextView actionTextView) {
        // Zero observable fields are watched, so the row is updated only when a setter is called
        // or the views are changed directly.
        super(_bindingComponent,
                _root,
                0);
        this.titleView = titleView;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.subtitleView = subtitleView;
        this.trailingIcon = trailingIcon;
        this.trailingTextView = trailingTextView;
        this.dividerView = dividerView;
        this.actionTextView = actionTextView;
    }

    public abstract void setPrimaryItem(LocationSelectionFragment primaryItem);

    public abstract void setSecondaryItem(WeatherViewModelFactory item);

}
