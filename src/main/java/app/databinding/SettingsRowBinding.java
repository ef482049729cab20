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
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        // Slots 0–3 have no entry. The constructor still dereferences slot 0 (root) and slots 1–3
        // (infoButton, descriptionView, titleView), so those four must be non-null.
        viewIdMap.put(R.id.dividerTop, 4);
        viewIdMap.put(R.id.dividerBottom, 5);
        viewIdMap.put(R.id.row_item, 6);
        viewIdMap.put(R.id.row_title, 7);
        viewIdMap.put(R.id.row_title_and_info, 8);
        viewIdMap.put(R.id.row_info_btn, 9);
        viewIdMap.put(R.id.row_desc, 10);
    }

    public SettingsRowBinding(a1.d_2 bindingComponent, View root) {
        // 11 slots: slots 0–3 are unmapped and the mapped ids fill slots 4–10.
        this(bindingComponent, root, a1.i_2.n2(bindingComponent, root, 11, null, viewIdMap));
    }

    private SettingsRowBinding(a1.d_2 bindingComponent, View root, Object[] bindings) {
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
        CrossProcessLock crossProcessLock = bindings[4] != null ? CrossProcessLock.bindHorizontalDivider((View) bindings[4]) : null;
        RelativeLayout rowItem = (RelativeLayout) bindings[6];
        RelativeLayout rowTitle = (RelativeLayout) bindings[7];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView.setTag(null);
        descriptionView.setTag(null);
        infoButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        l2();
    }

    @Override
    public final void h2() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RowItemInfo item = settingsItem;
        String rowInfoTitleSummary = null;
        String rowInfoTitle = null;
        String rowTitle = null;

        // Bit 0x1 comes from setItem and bit 0x2 from l2. Either one means all three strings are
        // re-read and reapplied.
        if ((dirtyFlags & 0x3) != 0) {
            // With a null item, all three views receive null.
            if (item != null) {
                rowInfoTitleSummary = item.rowInfoTitleSummary;
                rowInfoTitle = item.rowInfoTitle;
                rowTitle = item.rowTitle;
            }
        }

        if ((dirtyFlags & 0x3) != 0) {
            b1.c_2.a(titleView, rowInfoTitleSummary);
            b1.c_2.a(descriptionView, rowInfoTitle);
            b1.c_2.a(infoButton, rowTitle);
        }
    }

    @Override
    public final void l2() {
        synchronized (this) {
            // 2 marks the full bind requested from the constructor. It differs from setItem's 0x1,
            // but both pass h2's 0x3 mask.
            dirtyFlags = 2;
        }
        q2();
    }

    @Override
    public final boolean k2() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean o2(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void setItem(RowItemInfo item) {
        // The field is assigned before the bit is set. h2 reads settingsItem after clearing the
        // flags, so it picks up the latest item.
        this.settingsItem = item;
        synchronized (this) {
            // The OR keeps a pending 0x2 from l2 if the first bind has not run yet.
            dirtyFlags |= 0x1;
        }
        u1(8);
        q2();
    }

}
