/*
 * Binds the freemium learn-more card. mapBindings fills five slots from viewIdMap and the tagged
 * root card. The constructor passes the close button from slot 2 and the learn-more button from
 * slot 4 to the base class. It then clears the card's binding tag and registers the binding on the
 * root view. With no variables in the layout, the dirty flags only track whether a rebind is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldeto.tc2.R;

public final class FreemiumLearnMoreBinding extends BaseFreemiumLearnMoreBinding {

    /**
     * The slot numbers here fix which index each cast in the private constructor reads. Slot 0 is
     * absent, so it comes from the root card's binding tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.container_freemium, 1);
        viewIdMap.put(R.id.freemium_learn_more_close, 2);
        viewIdMap.put(R.id.textView, 3);
        viewIdMap.put(R.id.freemium_learn_more_text, 4);
    }

    public FreemiumLearnMoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots cover the indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private FreemiumLearnMoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close button is slot 2 and the learn-more button is slot 4. A view of a different
        // type in either slot makes this cast throw ClassCastException.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (Button) bindings[4]);
        ConstraintLayout containerFreemium = (ConstraintLayout) bindings[1];
        TextView textView = (TextView) bindings[3];
        CardView cardView = (CardView) bindings[0];
        // The card in slot 0 carries the binding tag that mapBindings used to find it, and
        // clearing the tag removes that marker.
        cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll replaces the initial all-ones flags with 1 and schedules the first pass,
        // which clears them.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // Any non-zero value is enough, because no variable has its own bit.
        synchronized (this) {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
