/*
 * Binds an info row layout and copies two strings from a RowItemInfo into text views. setItem
 * stores the item, sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2. On
 * the next pass, executeBindings takes and clears the flags under a lock. If either bit is set, it
 * reads the row info title and the row title from the item and writes them into titleView and
 * infoButton. setVariable routes variable id 8 to setItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;

import app.camera.setup.RowItemInfo;

public final class RowInfoBinding extends BaseDividedRowBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 0x1 is set by setItem and bit 0x2 by invalidateAll. The initial value -1 has every bit
     * set.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.dividerTop, 3);
        viewIdMap.put(R.id.dividerBottom, 4);
        viewIdMap.put(R.id.row_item, 5);
        viewIdMap.put(R.id.row_title, 6);
        viewIdMap.put(R.id.row_title_and_info, 7);
        viewIdMap.put(R.id.row_desc, 8);
        viewIdMap.put(R.id.row_navigate, 9);
    }

    public RowInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots, for the indexes 0 to 9. Slots 0, 1 and 2 have no viewIdMap entry, so they
        // come from tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private RowInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseDividedRowBinding's parameter order. Only the bottom divider (slot
        // 4) is kept, as divisorLine, and it is null when that view is absent.
        super(bindingComponent,
                root, bindings[4] != null ? HorizontalDividerBinding.bind((View) bindings[4]) : null,
                (LinearLayout) bindings[8],
                (TCTextView) bindings[2],
                (LinearLayout) bindings[7],
                (TCTextView) bindings[1]
         );
        // The top divider is bound here but only used as a local, so no field keeps it.
        HorizontalDividerBinding topDivider = bindings[3] != null ? HorizontalDividerBinding.bind((View) bindings[3]) : null;
        RelativeLayout rowItem = (RelativeLayout) bindings[5];
        ImageView rowNavigate = (ImageView) bindings[9];
        RelativeLayout rowTitle = (RelativeLayout) bindings[6];
        rootLayout = (LinearLayout) bindings[0];
        // The binding tags are cleared on the views that mapBindings found through tags, so that
        // only the root keeps a binding reference.
        rootLayout.setTag(null);
        titleView.setTag(null);
        infoButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so both texts in this pass come from the same item
        // even if setItem runs at the same time.
        RowItemInfo item = settingsItem;
        String rowInfoTitle = null;
        String rowTitle = null;

        // Bit 0x1 means the item changed and bit 0x2 means a full invalidate. For example, right
        // after construction the flags are 2, and 2 & 3 = 2, so the texts load.
        if ((dirtyFlags & 0x3) != 0) {
            // A null item leaves both strings null, so the views are given null text.
            if (item != null) {
                rowInfoTitle = item.getRowInfoTitle();
                rowTitle = item.getRowTitle();
            }
        }

        // The same mask guards the view writes, so a pass with no relevant bit leaves the views
        // alone.
        if ((dirtyFlags & 0x3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, rowInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(infoButton, rowTitle);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits instead of adding to them. The mask 0x3 in
            // executeBindings still covers every case.
            dirtyFlags = 2;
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
    public final void setItem(RowItemInfo item) {
        this.settingsItem = item;
        synchronized (this) {
            // The OR keeps a pending invalidate bit. For example, flags 2 become 3, and one pass
            // handles both.
            dirtyFlags |= 0x1;
        }
        // Listeners registered on this binding are told that property 8, the row item, changed.
        notifyPropertyChanged(8);
        requestRebind();
    }

    /** Variable 8 is the row item, the id setItem notifies. */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. The cast below throws ClassCastException if variable 8 is
        // given something that is not a RowItemInfo.
        if (variableId != 8) {
            return false;
        }
        setItem((RowItemInfo) variable);
        return true;
    }
}
