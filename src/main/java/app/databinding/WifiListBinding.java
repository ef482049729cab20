package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.R.ViewIds;
import showScreen.BindingComponent;

/**
 * Binds the Wi-Fi list layout. Slots 1 to 5 come from the id table below, and slot 0 is the root.
 */
public final class WifiListBinding extends RecyclerBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    public WifiListBinding(BindingComponent _bindingComponent, View _root) {
        // Runs before super, so it cannot use instance state; super needs the views it returns.
        Object[] bindings = mapBindings(_bindingComponent, _root, 6, null, sViewsWithIds);
        TCTextView btnRefreshNetwork = (TCTextView) bindings[5];
        TCTextView description = (TCTextView) bindings[2];
        TCTextView title = (TCTextView) bindings[1];
        // Argument order must match RecyclerBinding's constructor. The first two arguments are
        // both TCTextViews, so swapping them still compiles.
        super(_bindingComponent, _root, btnRefreshNetwork, description, (TextView) bindings[4],
                (RecyclerView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        _root.setTag(ViewIds.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(Object variable, int variableId, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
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
        // Setting 1 marks a pending rebind. requestRebind runs after the lock is released.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 1);
        sViewsWithIds.put(ViewIds.description, 2);
        sViewsWithIds.put(ViewIds.wifi_list_rv, 3);
        sViewsWithIds.put(ViewIds.wifi_add_button, 4);
        sViewsWithIds.put(ViewIds.btnRefreshNetwork, 5);
    }
}
