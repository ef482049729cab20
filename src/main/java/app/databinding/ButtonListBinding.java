package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.setup.ElementInfo;
import app.camera.setup.ScreenInfo;
import buildArguments.BindingAdapters;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.R.ViewIds;
import showScreen.BindingComponent;

/**
 * Binds a page of two buttons, a header, a footer and a list to a ScreenInfo model.
 */
public final class ButtonListBinding extends ListPageBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 has every bit set, so the first executeBindings sees 3 under the mask and applies the
     * model.
     */
    public long mDirtyFlags = -1L;

    public ButtonListBinding(BindingComponent _bindingComponent, View _root) {
        // Only the list view has an id entry, at slot 5. The array holds slots 0 to 5.
        Object[] bindings = mapBindings(_bindingComponent, _root, 6, null, sViewsWithIds);
        Button primaryBtn = (Button) bindings[3];
        Button secondaryBtn = (Button) bindings[4];
        TCTextView imageTitle = (TCTextView) bindings[2];
        RecyclerView imageList = (RecyclerView) bindings[5];
        TCTextView imageDescription = (TCTextView) bindings[1];

        super(_bindingComponent, _root,
                primaryBtn,
                secondaryBtn,
                imageTitle,
                imageList,
                imageDescription);
        ((Button) this.primaryButton).setTag(null);
        ((Button) this.secondaryButton).setTag(null);
        ((TCTextView) this.headerText).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TCTextView) this.footerText).setTag(null);
        _root.setTag(ViewIds.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(Object variable, int variableId, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under one lock. A flag raised after the clear is kept for the
        // next pass.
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
        // Bit 1 comes from setViewModel and bit 2 from invalidateAll; either one triggers the
        // update.
        if ((dirtyFlags & 3L) != 0L) {
            // With a null model every text stays null and every visibility stays 0, which is
            // View.VISIBLE.
            if (viewModel != null) {
                imageTitle = viewModel.title;
                landscapeModel = viewModel.description;
                portraitModel = viewModel.linkButton;
                imageModel = viewModel.secondaryButton;
            }

            if (landscapeModel != null) {
                landscapeSubtitle = landscapeModel.title;
                landscapeVisibility = landscapeModel.visibility;
            }

            if (portraitModel != null) {
                portraitTitle = portraitModel.title;
                portraitVisibility = portraitModel.visibility;
            }

            if (imageModel != null) {
                landscapeTitle = imageModel.title;
                imageVisibility = imageModel.visibility;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setText(primaryButton, portraitTitle);
            primaryButton.setVisibility(portraitVisibility);
            BindingAdapters.setText(secondaryButton, landscapeTitle);
            secondaryButton.setVisibility(imageVisibility);
            BindingAdapters.setText(headerText, landscapeSubtitle);
            headerText.setVisibility(landscapeVisibility);
            // The footer only gets text here; its visibility is never set.
            BindingAdapters.setText(footerText, imageTitle);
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
            // 2 marks everything dirty. Combined with setViewModel's 1, the flags become 3, and 3
            // & 3 is nonzero.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(ScreenInfo Model) {
        // The model is stored before the flag is raised, so a rebind triggered by the flag reads
        // the new model.
        super.mViewModel = Model;
        synchronized (this) {
            // OR keeps a pending 2 from invalidateAll instead of overwriting it.
            this.mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(9);
        this.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.recycle_view, 5);
    }
}
