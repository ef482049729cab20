/*
 * Binding for the location list layout. It locates two views, keeps the root LinearLayout as a
 * field, tags the root with itself and marks itself dirty. No variables are bound, so
 * executeBindings only clears the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.R;
import androidx.databinding.DataBindingComponent;

public final class LocationListBinding extends BaseBinding {
    /**
     * Created in its initializer, which runs before the static block that adds the recycler view
     * id at index 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public LocationListBinding(DataBindingComponent _bindingComponent, View _root) {
        super(0, _root, _bindingComponent);

        // Index 0 is the root layout and 1 the recycler view. A view of another type at index 1
        // makes the cast throw ClassCastException, even though the local is not stored.
        Object[] bindings = mapBindings(_bindingComponent, _root, 2, null, sViewsWithIds);
        final TCRecyclerView locationRecyclerView = (TCRecyclerView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.location_recycler_view, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
