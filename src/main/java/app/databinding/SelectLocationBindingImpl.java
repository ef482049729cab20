package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.caldeto.tc2.R;

public final class SelectLocationBindingImpl extends SelectLocationBinding {

    public final LinearLayout rootLayout;

    public static final a1.i_2.d_2 sIncludes;

    // Bits: 1 row binding changed, 2 locationModel, 4 statusModel, 8 rebind everything.
    public long dirtyFlags = -1;

    public static final SparseIntArray sViewsWithIds;

    static {
        a1.i_2.d_2 includedLayouts = new a1.i_2.d_2();
        sIncludes = includedLayouts;
        String[] ss = {"select_location_row_item"};
        // The included row layout is registered for slot 1, the same slot the constructor casts to
        // BaseItemActionBinding.
        int[] is = {R.layout.select_location_row_item};
        int[] is1 = {1};
        includedLayouts.a[0] = ss;
        includedLayouts.b[0] = is1;
        includedLayouts.c[0] = is;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 2 and 3 must match the casts of bindings[2] and bindings[3] in the constructor.
        sparseIntArray.put(R.id.selected_location_bottom_margin_view, 2);
        sViewsWithIds.put(R.id.selected_location_row_separator_view, 3);
    }

    public SelectLocationBindingImpl(a1.d_2 bindingComponent, View view) {
        // Requests 4 slots: root at 0, row at 1, the margin and separator views at 2 and 3.
        this(bindingComponent, view, a1.i_2.n2(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and handed over here.
    private SelectLocationBindingImpl(a1.d_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (BaseItemActionBinding) bindings[1], (View) bindings[2], (View) bindings[3]);
        a1.i_2 rowRoot = this.rowRoot;
        if (null != rowRoot) {
            // Stores this binding in the row's J field, skipped when the row is null.
            rowRoot.J = this;
        }
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Leaves every flag set so that the first h2 pushes both models into the row.
        l2();
    }

    @Override
    public void h2() {
        app.viewmodel.WeatherViewModelFactory statusModel;
        long flags = 0;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.locationselect.LocationSelectionFragment locationModel = this.locationModel;
        statusModel = this.statusModel;
        // 12 is bits 4 and 8, so a statusModel change or a full rebind pushes statusModel.
        // Likewise 10 is bits 2 and 8 for locationModel.
        long statusFlags = flags & 12;
        if ((flags & 10) != 0) {
            this.rowRoot.setPrimaryItem(locationModel);
        }
        if (statusFlags != 0) {
            this.rowRoot.setSecondaryItem(statusModel);
        }
        // The row's i2 runs on every h2 call, even when no flag was set.
        this.rowRoot.i2();
    }

    @Override
    public boolean k2() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row also counts as pending for this binding.
        if (this.rowRoot.k2()) {
            return true;
        }
        return false;
    }

    @Override
    public void l2() {
        synchronized (this) {
            // Assigns bit 8 (full rebind), replacing any other pending bits, then resets the row
            // as well.
            this.dirtyFlags = 8;
        }
        this.rowRoot.l2();
        q2();
    }

    @Override
    public boolean o2(Object obj, int localFieldId, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        BaseItemActionBinding itemBinding = (BaseItemActionBinding) obj;
        // Only field 0 of the row sets bit 1. Any other local or field id returns false.
        if (fieldId == 0) {

            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLocationModel(app.locationselect.LocationSelectionFragment locationModel) {
        this.locationModel = locationModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        u1(6);
        q2();
    }

    @Override
    public void setStatusModel(app.viewmodel.WeatherViewModelFactory statusModel) {
        this.statusModel = statusModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        u1(7);
        q2();
    }
}
