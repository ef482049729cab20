/*
 * Binds one Wi-Fi info row. mapBindings fills a four-slot array, with the root at 0 and the title,
 * description and divider at the slots listed in sViewsWithIds. Setting item, either directly or
 * through setVariable with id 8, stores it, sets dirty bit 1, notifies observers of property 8 and
 * requests a rebind. executeBindings then copies the title and summary into the two text views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.caldeto.tc2.R;

import app.camera.setup.RowItemInfo;
import app.databinding.HorizontalDividerBinding;

/** Binding of row_item_outdoor_wifi_info_type_1: the info title and its description follow item. */
public class RowItemOutdoorWifiInfoType1BindingImpl extends TextDescriptionRowBinding {

    /**
     * Maps each view id to its bindings slot: slots 1 to 3 here, with 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.row_title, 1);
        sViewsWithIds.put(R.id.row_desc, 2);
        sViewsWithIds.put(R.id.divisor_line, 3);
    }

    private long mDirtyFlags = -1;

    public RowItemOutdoorWifiInfoType1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RowItemOutdoorWifiInfoType1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The divider slot holds an included layout's root, which is bound through its own binding
        // class, or stays null when absent.
        super(bindingComponent, root,
                bindings[3] != null ? HorizontalDividerBinding.bind((View) bindings[3]) : null,
                (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all bit. Together with item bit 1 it forms mask 3, which
            // executeBindings checks before touching the texts.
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
            TextViewBindingAdapter.setText(titleView, item != null ? item.getRowTitle() : null);
            // The description view shows the item's row summary; with no item, both texts are set
            // to null.
            TextViewBindingAdapter.setText(descriptionView, item != null ? item.getRowTitleSummary() : null);
        }
    }
}
