/*
 * Binds one network option row. mapBindings fills a five-slot array, with the root at 0 and the
 * title, summary, navigate icon and divider at the slots named in sViewsWithIds. setItem, or
 * setVariable with id 8, stores the item, sets dirty bit 1 and requests a rebind. executeBindings
 * then writes the item's title and summary into the two text views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldeto.tc2.R;

import app.camera.setup.RowItemInfo;
import app.databinding.HorizontalDividerBinding;

/** Binding of row_item_outdoor_network_options: the option's title and summary follow item. */
public class RowItemOutdoorNetworkOptionsBindingImpl extends NetworkOptionRowBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.row_title, 1);
        sViewsWithIds.put(R.id.row_desc, 2);
        sViewsWithIds.put(R.id.row_navigate, 3);
        sViewsWithIds.put(R.id.divisor_line, 4);
    }

    private long mDirtyFlags = -1;

    public RowItemOutdoorNetworkOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RowItemOutdoorNetworkOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The divider is an included layout, so its view is wrapped in its own binding, or left
        // null when that slot is empty.
        super(bindingComponent, root,
                bindings[4] != null ? HorizontalDividerBinding.bind((View) bindings[4]) : null,
                (TextView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidate and bit 1 a new item. executeBindings tests both with
            // mask 3, so either one rewrites the texts.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 8) {
            return false;
        }
        setItem((RowItemInfo) variable);
        return true;
    }

    @Override
    public void setItem(RowItemInfo item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RowItemInfo item = mItem;
        if ((dirtyFlags & 3) != 0) {
            // A null item clears both texts, because null is passed to setText.
            TextViewBindingAdapter.setText(titleView, item != null ? item.getRowTitle() : null);
            TextViewBindingAdapter.setText(summaryView, item != null ? item.getRowTitleSummary() : null);
        }
    }
}
