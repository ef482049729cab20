package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldeto.tc2.R;

public final class WebContentBindingImpl extends WebContentBinding {

    /**
     * Zero means nothing is pending. l2 sets it to 1 and h2 clears it.
     */
    public long dirtyFlags;

    public static final SparseIntArray VIEW_ID_MAP;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(R.id.webview, 1);
    }

    @Override
    public void h2() {
        synchronized (this) {
            // No expressions are bound, so executing only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean k2() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void l2() {
        synchronized (this) {
            // Sets the flag before q2 runs so that k2 reports pending work afterwards.
            this.dirtyFlags = 1;
        }
        q2();
    }

    @Override
    public boolean o2(Object obj, int localFieldId, int fieldId) {
        // No fields are observed, so every change notification is ignored.
        return false;
    }

    public WebContentBindingImpl(Object obj, View view, ConstraintLayout rootLayout, WebView webView) {
        super(obj, view, rootLayout, webView);
    }
}
