/*
 * Binds the calendar layout. At construction, mapBindings collects the layout's views into a
 * seven-slot array. The constructor gives the calendar, the arrows, the month title and a
 * DaysOfWeekBinding that wraps slot 1 to the base class, and then registers the binding on the
 * root view. The layout has no variables, so executeBindings only clears the dirty flags. These
 * flags still drive hasPendingBindings and the rebind cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.kizitonwose.calendar.view.CalendarView;

import app.shared.DaysOfWeekBinding;

public final class CalendarBinding extends BaseCalendarBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here, so
     * mapBindings fills them from the layout's tagged views.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits are set at first, so hasPendingBindings reports true until the first binding pass
     * has run.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.titles_container, 1);
        viewIdMap.put(R.id.rl_tv_month, 2);
        viewIdMap.put(R.id.iv_left_arrow, 3);
        viewIdMap.put(R.id.tv_month, 4);
        viewIdMap.put(R.id.iv_right_arrow, 5);
        viewIdMap.put(R.id.clips_calendar_view, 6);
    }

    public CalendarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array needs seven entries because the highest slot used is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private CalendarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If slot 1 is missing, the weekday row is null and no DaysOfWeekBinding is created.
        super(bindingComponent, root,
                (CalendarView) bindings[6],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                bindings[1] != null
                        ? new DaysOfWeekBinding((LinearLayout) (View) bindings[1]) : null,
                (TextView) bindings[4]
        );
        RelativeLayout rlTvMonth = (RelativeLayout) bindings[2];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Registers this object on the root under the data binding tag, so that later lookups of
        // the root's binding return this instance and the layout is not mapped again.
        root.setTag(R.id.dataBinding, this);
        // Requests the first binding pass right away, so that the pending state is settled as soon
        // as construction ends.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the same lock that invalidateAll uses means a
        // request that arrives during the pass is kept for the next pass and not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value is enough, because no variable bits exist to tell changes apart.
            dirtyFlags = 1;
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

    /** The layout declares no variables. */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
