/*
 * Base binding that exposes a single SearchView, which a subclass finds in its layout and passes
 * to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public abstract class BaseSearchBinding extends androidx.databinding.ViewDataBinding {

    // views with id
    public final SearchView searchView;

    public BaseSearchBinding(
            Object _bindingComponent,
            View _root,
            SearchView searchView) {
        super(_bindingComponent,
                _root,
                0);
        this.searchView = searchView;

    }
}
