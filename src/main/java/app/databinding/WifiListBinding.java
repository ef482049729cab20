/*
 * Binding for the Wi-Fi list layout. It locates six views from the root, passes four of them to
 * RecyclerBinding, tags the root with itself and marks itself dirty. It binds no variables, so
 * executeBindings only clears the flag that invalidateAll sets, and hasPendingBindings reports
 * that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.R;
import androidx.databinding.DataBindingComponent;

public final class WifiListBinding extends RecyclerBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll writes 1.
     */
    public long mDirtyFlags = -1L;

    public WifiListBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, null, sViewsWithIds));
    }

    private WifiListBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The superclass receives the refresh button from index 5, the description from 2, the add
        // button from 4 and the recycler view from 3; index 1, R.id.title, is located but not
        // passed on.
        super(_bindingComponent, _root, (TCTextView) bindings[5], (TCTextView) bindings[2], (TextView) bindings[4],
                (RecyclerView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Nothing is copied to views; clearing under the lock pairs with invalidateAll's locked
        // write.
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
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.wifi_list_rv, 3);
        sViewsWithIds.put(R.id.wifi_add_button, 4);
        sViewsWithIds.put(R.id.btnRefreshNetwork, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
