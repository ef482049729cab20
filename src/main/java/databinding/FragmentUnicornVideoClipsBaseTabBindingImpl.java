/*
 * Binds the frame layout that hosts the video clips tab. The constructor maps the one root view
 * and hands it to the parent class as containerLayout. Because the layout has no variables or
 * observed fields, the binding only keeps a pending flag, which executeBindings clears.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import app.databinding.FrameBinding;

/** Data binding of fragment_unicorn_video_clips_base_tab, the frame that holds the clips fragment. */
public class FragmentUnicornVideoClipsBaseTabBindingImpl extends FrameBinding {

    /**
     * Starts at -1, so a pending rebind is reported until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentUnicornVideoClipsBaseTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentUnicornVideoClipsBaseTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[0]);
        // Clears the binding tag from the container; setRootTag then tags the root with this
        // binding.
        containerLayout.setTag(null);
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
