package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Holds only the SearchView. LocationSearchBinding keeps the root layout itself.
 */
public abstract class BaseSearchBinding extends a1.i_2 {

    // views with id
    public final SearchView searchView;

    public BaseSearchBinding(
            Object _bindingComponent,
            View _root,
            SearchView searchView) {
        super(0,
                _root,
                _bindingComponent);
        this.searchView = searchView;

    }
}
