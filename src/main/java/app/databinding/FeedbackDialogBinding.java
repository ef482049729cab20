/*
 * Binds the feedback dialog layout. mapBindings places the views into thirteen slots, using
 * viewIdMap for slots 2 to 12 and tagged views for slots 0 and 1. The constructor passes the
 * dialog's widgets to the base class in that class's parameter order, clears the binding tags on
 * the two layout roots and registers itself on the root view. The layout has no variables, so
 * executeBindings only resets the dirty flags that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;

public final class FeedbackDialogBinding extends BaseFeedbackDialogBinding {

    /**
     * Slot indexes here decide the casts in the private constructor, so changing an index means
     * changing the cast that reads that slot.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.divider, 2);
        viewIdMap.put(R.id.divider1, 3);
        viewIdMap.put(R.id.close_dialog, 4);
        viewIdMap.put(R.id.feedback_view, 5);
        viewIdMap.put(R.id.messageText, 6);
        viewIdMap.put(R.id.feedback_buttons_view, 7);
        viewIdMap.put(R.id.feedback_no, 8);
        viewIdMap.put(R.id.feedback_Yes, 9);
        viewIdMap.put(R.id.tvTitle, 10);
        viewIdMap.put(R.id.rv_detected_obj, 11);
        viewIdMap.put(R.id.submit_feedback, 12);
    }

    public FeedbackDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots because the highest mapped index is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private FeedbackDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the base constructor's parameter order, not the slot order. For
        // example, slot 4 is the close button and comes first, and slot 8 is the no button and
        // comes third.
        super(bindingComponent, root,
                (AppCompatImageView) bindings[4],
                (LinearLayoutCompat) bindings[7],
                (AppCompatImageView) bindings[8],
                (LinearLayoutCompat) bindings[5],
                (AppCompatImageView) bindings[9],
                (RelativeLayout) bindings[1],
                (TextView) bindings[6],
                (RecyclerView) bindings[11],
                (Button) bindings[12]);
        TextView tvTitle = (TextView) bindings[10];
        // The tags that mapBindings used to find the views are cleared, so later reads of the view
        // tags do not see binding markers.
        containerLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Later lookups of the root's binding find this instance through this tag.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The lock makes the read-and-clear atomic against invalidateAll, so a rebind request that
        // arrives during the pass stays pending.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Setting the flags to 1 makes hasPendingBindings true until the scheduled pass clears
        // them.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Shares the lock with the writers, so the result matches the last complete update.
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
