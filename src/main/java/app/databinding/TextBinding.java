package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.tc2.R;

public final class TextBinding extends BaseTextBinding {

    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    public TextBinding(a1.d_2 bindingComponent, View root) {
        // No id map is passed. The constructor reads only slots 0 (root) and 1 (textView), hence
        // an array size of 2.
        this(bindingComponent, root, a1.i_2.n2(bindingComponent, root, 2, null, null));
    }

    private TextBinding(a1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                (TextView) bindings[1]
        );
        // Slot 1 is dereferenced here, so the layout must supply it.
        textView.setTag(null);
        LinearLayout rootText = (LinearLayout) bindings[0];
        rootLayout = rootText;
        rootLayout.setTag(null);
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
        String text = this.text;

        // 0x1 comes from setText and 0x2 from l2. Both push the current text to the view, null
        // included.
        if ((dirtyFlags & 0x3) != 0) {
            b1.c_2.a(textView, text);
        }
    }

    @Override
    public final void l2() {
        synchronized (this) {
            // 2 is the full-bind bit; setText uses 0x1, and both fall in h2's 0x3 mask.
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
    public final void setText(String text) {
        // Stored before the flag is set. h2 reads this.text after clearing flags, so the latest
        // value is applied.
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        u1(2);
        q2();
    }

}
