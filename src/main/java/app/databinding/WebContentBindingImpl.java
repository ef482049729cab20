/*
 * Implements the binding for the web content layout, which has nothing to bind. It maps the
 * inflated tree into two slots, the root and the WebView found by id. It then tags the root with
 * this binding and keeps one pending flag under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldeto.tc2.R;

public final class WebContentBindingImpl extends WebContentBinding {

    /**
     * Zero means nothing is pending. invalidateAll sets it to 1 and executeBindings clears it.
     */
    public long dirtyFlags;

    /**
     * Only the WebView needs an id entry, because the root fills slot 0 without one.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(R.id.webview, 1);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does, since there are no variables or expressions to
            // apply.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag before requestRebind so that hasPendingBindings reports pending work afterwards.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change report is ignored.
        return false;
    }

    public WebContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Maps two slots: 0 for the root and 1 for the view with id webview.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, VIEW_ID_MAP));
    }

    private WebContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        this(bindingComponent, view, (ConstraintLayout) bindings[0], (WebView) bindings[1]);
        // -1 marks everything dirty until invalidateAll below replaces it with 1. Either way,
        // hasPendingBindings returns true.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public WebContentBindingImpl(Object bindingComponent, View view, ConstraintLayout rootLayout, WebView webView) {
        super(bindingComponent, view, rootLayout, webView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
