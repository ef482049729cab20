package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldeto.tc2.R;

public final class FeedbackBindingImpl extends FeedbackBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero means nothing is pending. l2 sets it to 1 and h2 clears it.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ten ids fill slots 1 to 10. Slot 7 holds ll_package, which has no field of its own in
        // FeedbackBinding.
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
    public void h2() {
        // No expressions are bound, so executing only clears the flag.
        synchronized (this) {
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
            // Assigns rather than ORs, because 1 is the only flag value this binding uses.
            this.dirtyFlags = 1;
        }
        q2();
    }

    @Override
    public boolean o2(Object obj, int localFieldId, int fieldId) {
        // No fields are observed, so every change notification is ignored.
        return false;
    }

    /**
     * Passes every view straight through. Unlike SelectLocationBindingImpl, it sets no tags and
     * does not call l2.
     */
    public FeedbackBindingImpl(Object obj, View view, AppCompatImageView closeIcon, ConstraintLayout optionsLayout, AppCompatImageView personIcon, LinearLayout vehicleLayout, LinearLayout animalLayout, AppCompatImageView vehicleIcon, AppCompatImageView animalIcon, AppCompatImageView packageIcon, Button submitButton, TextView titleView, AppCompatImageView otherIcon) {
        super(obj, view, closeIcon, optionsLayout, personIcon, vehicleLayout, animalLayout, vehicleIcon, animalIcon, packageIcon, submitButton, titleView, otherIcon);
    }
}
