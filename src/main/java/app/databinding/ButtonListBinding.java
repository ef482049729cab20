/*
 * Connects a ScreenInfo view model to a list page layout. The public constructor maps six views
 * out of the root, hands five of them to ListPageBinding's fields and marks the binding dirty.
 * setViewModel or setVariable stores the model and sets a dirty bit. executeBindings later copies
 * texts and visibilities from the model's ElementInfo parts onto the buttons and header, and the
 * model's title onto the footer. The dirty flag word is shared by these methods and is only read
 * or written under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.setup.ElementInfo;
import app.camera.setup.ScreenInfo;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.R;
import androidx.databinding.DataBindingComponent;

public final class ButtonListBinding extends ListPageBinding {
    /**
     * Only the recycler view has an id entry, at index 5, which is where the private constructor
     * reads it.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the view model changed and bit 2 means a full invalidation; starting with all
     * bits set keeps hasPendingBindings true until the constructor's invalidateAll narrows it to
     * 2.
     */
    public long mDirtyFlags = -1L;

    public ButtonListBinding(DataBindingComponent _bindingComponent, View _root) {
        // The 6 is the size of the array: index 0 is the root layout and 1 to 5 are the views
        // unpacked by the private constructor.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, null, sViewsWithIds));
    }

    private ButtonListBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Index order matters: footer 1, header 2, primary 3, secondary 4, recycler 5; a view of
        // the wrong type at an index makes its cast throw ClassCastException.
        super(_bindingComponent, _root,
                (Button) bindings[3],
                (Button) bindings[4],
                (TCTextView) bindings[2],
                (RecyclerView) bindings[5],
                (TCTextView) bindings[1]);
        ((Button) this.primaryButton).setTag(null);
        ((Button) this.secondaryButton).setTag(null);
        ((TCTextView) this.headerText).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TCTextView) this.footerText).setTag(null);
        // The root carries this binding under R.id.dataBinding so it can be looked up from the
        // view, and invalidateAll then schedules the first bind.
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so changes inside a ScreenInfo only show after
        // setViewModel or invalidateAll is called again.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock so a setViewModel arriving mid-bind sets
        // a fresh bit and gets its own pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ScreenInfo viewModel = super.mViewModel;
        ElementInfo landscapeModel = null;
        ElementInfo portraitModel = null;
        String landscapeTitle = null;
        ElementInfo imageModel = null;
        int landscapeVisibility = 0;
        int portraitVisibility = 0;
        int imageVisibility = 0;
        String landscapeSubtitle = null;
        String portraitTitle = null;
        String imageTitle = null;
        // Mask 3 covers both bits, so any pending change rebinds every view; flags of 1 from
        // setViewModel or 2 from invalidateAll both pass the test.
        if ((dirtyFlags & 3L) != 0L) {
            // With a null model or a null part, texts stay null and visibilities stay 0, which is
            // View.VISIBLE, so the views show empty.
            if (viewModel != null) {
                imageTitle = viewModel.getTitle();
                landscapeModel = viewModel.getDescription();
                portraitModel = viewModel.getLinkbutton();
                imageModel = viewModel.getSecondaryButton();
            }

            if (landscapeModel != null) {
                landscapeSubtitle = landscapeModel.getTitle();
                landscapeVisibility = landscapeModel.getVisibility();
            }

            if (portraitModel != null) {
                portraitTitle = portraitModel.getTitle();
                portraitVisibility = portraitModel.getVisibility();
            }

            if (imageModel != null) {
                landscapeTitle = imageModel.getTitle();
                imageVisibility = imageModel.getVisibility();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(primaryButton, portraitTitle);
            primaryButton.setVisibility(portraitVisibility);
            TextViewBindingAdapter.setText(secondaryButton, landscapeTitle);
            secondaryButton.setVisibility(imageVisibility);
            TextViewBindingAdapter.setText(headerText, landscapeSubtitle);
            headerText.setVisibility(landscapeVisibility);
            // The footer gets only the model's title; its visibility is never changed here.
            TextViewBindingAdapter.setText(footerText, imageTitle);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(ScreenInfo Model) {
        super.mViewModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // 9 is the same variable id that setVariable accepts.
        notifyPropertyChanged(9);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused; a value that is not a ScreenInfo passed with id 9 throws
        // ClassCastException at the cast.
        if (variableId != 9) {
            return false;
        }
        setViewModel((ScreenInfo) variable);
        return true;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_view, 5);
    }
}
