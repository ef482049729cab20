/*
 * Binds a layout whose LinearLayout root holds one TextView, and keeps the view's text equal to
 * the text variable. setText stores the string, sets dirty bit 0x1 and schedules a rebind, and
 * invalidateAll sets bit 0x2. The next executeBindings pass takes and clears the flags and writes
 * the current text into the TextView. setVariable accepts only variable id 2.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.tc2.R;

public final class TextBinding extends BaseTextBinding {

    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    public TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No viewIdMap is passed, so both slots, the root at 0 and the TextView at 1, come from
        // tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                (TextView) bindings[1]
        );
        // The binding tag on the TextView is cleared now that the view has been found.
        textView.setTag(null);
        LinearLayout rootText = (LinearLayout) bindings[0];
        rootLayout = rootText;
        rootLayout.setTag(null);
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
        String text = this.text;

        // Either bit triggers the write. For example, after construction the flags are 2 and 2 & 3
        // = 2, so the TextView receives the current text, which is null until setText runs.
        if ((dirtyFlags & 0x3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(textView, text);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of adding to them. Bit 0x2 alone passes the mask, so a
            // pending setText is still shown.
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
    public final void setText(String text) {
        this.text = text;
        synchronized (this) {
            // The OR keeps a pending invalidate bit, and the lock stops the update from being lost
            // against the read-and-clear in executeBindings.
            dirtyFlags |= 0x1;
        }
        // Listeners on this binding are told that property 2, the text, changed.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. A value for id 2 that is not a String throws
        // ClassCastException in the cast below.
        if (variableId != 2) {
            return false;
        }
        setText((String) variable);
        return true;
    }
}
