/*
 * Binds a settings row layout and copies three strings from a RowItemInfo into text views. setItem
 * stores the item, sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2. On
 * each binding pass, executeBindings takes and clears the flags under a lock. If either bit is
 * set, it writes the item's row info title summary, row info title and row title into titleView,
 * descriptionView and infoButton. setVariable routes variable id 8 to setItem.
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

public final class SettingsRowBinding extends BaseSettingsRowBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit 0x1 marks a new item and bit 0x2 marks a full invalidate. The value -1 sets every bit
     * until the constructor's invalidateAll.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        viewIdMap.put(R.id.dividerTop, 4);
        viewIdMap.put(R.id.dividerBottom, 5);
        viewIdMap.put(R.id.row_item, 6);
        viewIdMap.put(R.id.row_title, 7);
        viewIdMap.put(R.id.row_title_and_info, 8);
        viewIdMap.put(R.id.row_info_btn, 9);
        viewIdMap.put(R.id.row_desc, 10);
    }

    public SettingsRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots, for the indexes 0 to 10. Slots 0 to 3 are not in viewIdMap, so they come
        // from tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }

    private SettingsRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BaseSettingsRowBinding's parameter order. Each divider is null-checked
        // because the layout may lack it. Only the bottom divider (slot 5) is kept, as
        // divisorLine.
        super(bindingComponent, root,
                bindings[5] != null ? HorizontalDividerBinding.bind((View) bindings[5]) : null,
                (LinearLayout) bindings[10],
                (ImageView) bindings[9],
                (TCTextView) bindings[3],
                (TCTextView) bindings[2],
                (LinearLayout) bindings[8],
                (TCTextView) bindings[1]);
        // This divider binding stays local, so only the bottom divider can be reached after
        // construction.
        HorizontalDividerBinding topDivider = bindings[4] != null ? HorizontalDividerBinding.bind((View) bindings[4]) : null;
        RelativeLayout rowItem = (RelativeLayout) bindings[6];
        RelativeLayout rowTitle = (RelativeLayout) bindings[7];
        rootLayout = (LinearLayout) bindings[0];
        // The binding tags on the tagged views are cleared now that mapping is done, and the root
        // then gets the data binding tag below.
        rootLayout.setTag(null);
        titleView.setTag(null);
        descriptionView.setTag(null);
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
        RowItemInfo item = settingsItem;
        String rowInfoTitleSummary = null;
        String rowInfoTitle = null;
        String rowTitle = null;

        // Both bits are tested together. For example, after setItem the flags are 1 and 1 & 3 = 1,
        // so the three getters run. With a null item, all three strings stay null.
        if ((dirtyFlags & 0x3) != 0) {
            if (item != null) {
                rowInfoTitleSummary = item.getRowInfoTitleSummary();
                rowInfoTitle = item.getRowInfoTitle();
                rowTitle = item.getRowTitle();
            }
        }

        // Skipped when neither bit is set, so a pass with no pending change leaves the texts as
        // they are.
        if ((dirtyFlags & 0x3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, rowInfoTitleSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(descriptionView, rowInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(infoButton, rowTitle);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so any item bit that is pending is dropped. Bit 0x2 still passes
            // the 0x3 mask and reloads every text from the current item.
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
            // The lock matches the one in executeBindings, so the bit is either seen by a pass
            // that is running or kept for the next one.
            dirtyFlags |= 0x1;
        }
        // Listeners on this binding are told that property 8, the row item, changed.
        notifyPropertyChanged(8);
        requestRebind();
    }

    /** Variable 8 is the row item, the id setItem notifies. */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Other ids are refused with false. A value for id 8 that is not a RowItemInfo throws
        // ClassCastException in the cast below.
        if (variableId != 8) {
            return false;
        }
        setItem((RowItemInfo) variable);
        return true;
    }
}
