/*
 * Implements the binding for a location selection layout that includes select_location_row_item as
 * a nested binding. setLocationModel and setStatusModel, reached directly or through setVariable
 * with ids 6 and 7, each set a dirty bit and request a rebind. executeBindings then takes and
 * clears the bits under the lock and forwards the changed models to the nested row as its primary
 * and secondary items. onFieldChange treats local field 0 as the nested row, and
 * hasPendingBindings also counts the row's own pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.caldeto.tc2.R;

public final class SelectLocationBindingImpl extends SelectLocationBinding {

    /**
     * Slot 0 of the mapped array, which is the layout's root.
     */
    public final LinearLayout rootLayout;

    /**
     * Describes one included layout, select_location_row_item, sitting under the view in slot 0
     * and bound into slot 1. The size of 4 matches the mapped slot count.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    // Bits: 1 row binding changed, 2 locationModel, 4 statusModel, 8 rebind everything.
    public long dirtyFlags = -1;

    public static final SparseIntArray sViewsWithIds;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes = includedLayouts;
        String[] ss = {"select_location_row_item"};
        int[] is = {R.layout.select_location_row_item};
        int[] is1 = {1};
        includedLayouts.layouts[0] = ss;
        includedLayouts.indexes[0] = is1;
        includedLayouts.layoutIds[0] = is;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The margin and separator are plain views in slots 2 and 3. Slot 0 is the root and slot 1
        // is the included row.
        sparseIntArray.put(R.id.selected_location_bottom_margin_view, 2);
        sViewsWithIds.put(R.id.selected_location_row_separator_view, 3);
    }

    public SelectLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Maps four slots: the root, the included row binding, the margin view and the separator
        // view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and handed over here.
    private SelectLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // mapBindings has already created the included row as its own binding object from the
        // sIncludes entry.
        super(bindingComponent, view, (BaseItemActionBinding) bindings[1], (View) bindings[2], (View) bindings[3]);
        // Makes this binding the row's containing binding; skipped when the row is null.
        setContainedBinding(this.rowRoot);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 initial value with bit 8 and also invalidates the row. For example,
        // flags 8 gives 8 & 10 = 8 and 8 & 12 = 8, so the first pass pushes both models, which are
        // null until they are set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        app.viewmodel.WeatherViewModelFactory statusModel;
        long flags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a setter that runs during the pass
            // sets bits for a later pass instead of losing them.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.locationselect.LocationSelectionFragment locationModel = this.locationModel;
        statusModel = this.statusModel;
        // 12 covers bits 4 and 8: the status model changed, or a full rebind was asked for.
        long statusFlags = flags & 12;
        // 10 covers bits 2 and 8. Bit 1, a change in the row itself, pushes neither model. For
        // example, after setStatusModel alone flags is 4, so 4 & 10 is 0 and only setSecondaryItem
        // runs.
        if ((flags & 10) != 0) {
            this.rowRoot.setPrimaryItem(locationModel);
        }
        if (statusFlags != 0) {
            this.rowRoot.setSecondaryItem(statusModel);
        }
        // The row's pending bindings run on every executeBindings call, even when no flag was set.
        executeBindingsOn(this.rowRoot);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested row also counts, and it is checked outside this object's
        // lock.
        if (this.rowRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // The nested row is invalidated as well, so its own views rebind, not only the two items
        // pushed into it.
        this.rowRoot.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        BaseItemActionBinding itemBinding = (BaseItemActionBinding) object;
        // Only property id 0 marks this binding dirty. Any other property change of the row
        // returns false and requests nothing.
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
        // Notifies observers of property 6, the same id that setVariable accepts for this model.
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setStatusModel(app.viewmodel.WeatherViewModelFactory statusModel) {
        this.statusModel = statusModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /** Variables 6 and 7 are the location and status models, the ids their setters notify. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 6) {
            // A value of another type throws ClassCastException at this cast instead of returning
            // false.
            setLocationModel((app.locationselect.LocationSelectionFragment) variable);
        } else if (variableId == 7) {
            setStatusModel((app.viewmodel.WeatherViewModelFactory) variable);
        } else {
            return false;
        }
        return true;
    }
}
