/*
 * Binds a location search layout made of a search view and a list under a LinearLayout root.
 * mapBindings fills three slots, and the constructor passes the SearchView from slot 1 to the base
 * class. It keeps the root LinearLayout, clears that root's binding tag and registers the binding
 * on the root view. The layout has no variables, so binding passes only reset the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.genericlist.TCRecyclerView;

public final class LocationSearchBinding extends BaseSearchBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;
    /**
     * The LinearLayout from slot 0, which viewIdMap does not list and so comes from the layout's
     * binding tag.
     */
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.location_search_view, 1);
        viewIdMap.put(R.id.location_recycler_view, 2);
    }

    public LocationSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root at 0, the search view at 1 and the list at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private LocationSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (SearchView) bindings[1]
        );
        TCRecyclerView locationRecyclerView = (TCRecyclerView) bindings[2];
        LinearLayout rootSearch = (LinearLayout) bindings[0];
        // If slot 0 is null, rootLayout is null and the setTag call below throws
        // NullPointerException.
        rootLayout = rootSearch;
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the root is tagged, so that the scheduled pass belongs to a binding that the
        // root already points to.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The read and reset happen under one lock, so a rebind request made during the pass stays
        // pending.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
