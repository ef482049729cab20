/*
 * Declares an abstract binding for a settings row with title and subtitle texts, left and right
 * icons and a divider. It also has two bindable variables that a concrete subclass sets through
 * setSettingsModel and setDataModel. The constructor stores the five views and registers no
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.caldeto.tc2.customviews.TCTextView;

public abstract class SettingsRowBinding2 extends androidx.databinding.ViewDataBinding {

    public com.caldeto.tc2.settings.view.LocationSelectionFragment settingsModel;

    public app.viewmodel.AppViewModel dataModel;

    public final TCTextView titleView;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final TCTextView subtitleView;

    public final View dividerView;

    public abstract void setSettingsModel(com.caldeto.tc2.settings.view.LocationSelectionFragment settingsModel);

    public abstract void setDataModel(app.viewmodel.AppViewModel dataModel);

    public SettingsRowBinding2(Object bindingComponent, View view, TCTextView titleView, ImageView iconLeft, ImageView iconRight, TCTextView subtitleView, View dividerView) {
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
    }
}
