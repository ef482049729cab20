/*
 * Implements the binding for the feedback layout, which declares no variables and observes
 * nothing. The public constructor lets mapBindings collect the root and ten child views by id,
 * casts them into the superclass fields, tags the root view with this binding and queues a first
 * pass. A binding pass only resets the pending flag, and every accessor reads or writes that flag
 * under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.caldeto.tc2.R;

public final class FeedbackBindingImpl extends FeedbackBinding {

    /**
     * Gives each child view id its slot in the array that mapBindings fills. Slot 0 is left for
     * the root, so the ids start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero means nothing is pending. invalidateAll sets it to 1 and executeBindings clears it.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.feedback_close, 2);
        sViewsWithIds.put(R.id.options_holder, 3);
        sViewsWithIds.put(R.id.personImageView, 4);
        sViewsWithIds.put(R.id.vehicleImageView, 5);
        sViewsWithIds.put(R.id.animalImageView, 6);
        sViewsWithIds.put(R.id.ll_package, 7);
        sViewsWithIds.put(R.id.packageImageView, 8);
        sViewsWithIds.put(R.id.otherImageView, 9);
        sViewsWithIds.put(R.id.submit_button, 10);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            this.dirtyFlags = 1;
        }
        // Runs after the flag is set, so hasPendingBindings is already true when requestRebind
        // schedules the pass.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever handled.
        return false;
    }

    public FeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Walks the view tree into eleven slots. Includes are null because this layout has no
        // included layouts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    // The count 11 gives indices 0 to 10, ordered as in sViewsWithIds. Index 0 is the root and
    // index 10 the submit button.
    private FeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // vehicleLayout is given null, so a binding built from an inflated view always has a null
        // vehicleLayout. Slot 7, the ll_package view, becomes animalLayout.
        this(bindingComponent, view, (AppCompatImageView) bindings[2], (LinearLayout) bindings[3],
                (AppCompatImageView) bindings[4], null, (LinearLayout) bindings[7],
                (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[8],
                (Button) bindings[10], (TextView) bindings[1], (AppCompatImageView) bindings[9]);
        // Sets every bit. invalidateAll below then replaces the value with 1.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding tag id, so it can be found
        // from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Passes every view straight through. Unlike SelectLocationBindingImpl, it sets no tags and
     * does not call invalidateAll.
     */
    public FeedbackBindingImpl(Object bindingComponent, View view, AppCompatImageView closeIcon, LinearLayout optionsLayout, AppCompatImageView personIcon, LinearLayout vehicleLayout, LinearLayout animalLayout, AppCompatImageView vehicleIcon, AppCompatImageView animalIcon, AppCompatImageView packageIcon, Button submitButton, TextView titleView, AppCompatImageView otherIcon) {
        super(bindingComponent, view, closeIcon, optionsLayout, personIcon, vehicleLayout, animalLayout, vehicleIcon, animalIcon, packageIcon, submitButton, titleView, otherIcon);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout binds no variables.
        return false;
    }
}
