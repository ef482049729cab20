/*
 * Binds the base layout's root LinearLayout and tracks only whether a rebind is pending:
 * invalidateAll marks it dirty and requests one, executeBindings clears the flag, and with no
 * variables or observed fields nothing else changes it.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Data binding of activity_unicorn_base_layout, the toolbar and the content frame: it binds no variables. */
public class ActivityUnicornBaseLayoutBindingImpl extends ViewDataBinding {

    public final LinearLayout rootLayout;

    /**
     * Nonzero means a rebind is pending; it starts at -1 until the constructor's invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1;

    public ActivityUnicornBaseLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for one slot, which the private constructor reads as the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityUnicornBaseLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, in line with onFieldChange reporting no change.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
