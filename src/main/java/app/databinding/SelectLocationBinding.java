/*
 * Declares an abstract binding for a location row. It holds an included row binding, a bottom
 * margin view and a separator, plus two variables that a subclass must accept through its setters.
 * The constructor registers one local field, which SelectLocationBindingImpl uses for the included
 * row.
 */
package app.databinding;

import android.view.View;

public abstract class SelectLocationBinding extends androidx.databinding.ViewDataBinding {

    public app.locationselect.LocationSelectionFragment locationModel;

    public app.viewmodel.WeatherViewModelFactory statusModel;

    public final BaseItemActionBinding rowRoot;

    public final View bottomMarginView;

    public final View separatorView;

    public abstract void setLocationModel(app.locationselect.LocationSelectionFragment locationModel);

    public abstract void setStatusModel(app.viewmodel.WeatherViewModelFactory statusModel);

    public SelectLocationBinding(Object bindingComponent, View view, BaseItemActionBinding rowRoot, View bottomMarginView, View separatorView) {
        super(bindingComponent, view, 1);
        this.rowRoot = rowRoot;
        this.bottomMarginView = bottomMarginView;
        this.separatorView = separatorView;
    }
}
