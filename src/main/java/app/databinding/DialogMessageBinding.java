/*
 * Concrete binding for the message dialog layout. It locates five views from the root, passes the
 * icon, message text and action button to CloseDialogBinding, and tags the root with itself. It
 * binds no variables, so executeBindings only clears the dirty flag that invalidateAll sets, and
 * hasPendingBindings reports that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.R;
import androidx.databinding.DataBindingComponent;

/**
 * Binding to manage the Views in the message dialog.
 */
public final class DialogMessageBinding extends CloseDialogBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll writes 1, so hasPendingBindings is
     * true from the start.
     */
    public long mDirtyFlags = -1L;

    public DialogMessageBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, null, sViewsWithIds));
    }

    private DialogMessageBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Index 4 is the action button, 1 the icon and 3 the message; index 2, R.id.feedback_view,
        // is located but not kept in any field.
        super(_bindingComponent, _root, (Button) bindings[4], (AppCompatImageView) bindings[1],
                (TCTextView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root carries this binding under R.id.dataBinding so it can be looked up from the
        // view.
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps hasPendingBindings consistent with a concurrent
            // invalidateAll.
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
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_dialog, 1);
        sViewsWithIds.put(R.id.feedback_view, 2);
        sViewsWithIds.put(R.id.messageText, 3);
        sViewsWithIds.put(R.id.btnContinue, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
