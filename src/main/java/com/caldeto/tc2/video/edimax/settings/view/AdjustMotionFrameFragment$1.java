/*
 * Listener for the confirmation dialog shown when leaving the motion area editor with unsaved
 * changes. Confirming dismisses the dialog only when the positive label is non-empty; cancelling
 * dismisses it and closes the fragment with its result.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class AdjustMotionFrameFragment$1 implements ConfirmationDialogFragment.OkCancelListener {
    public final String positiveText;
    public final ConfirmationDialogFragment dialog;
    public final AdjustMotionFrameFragment fragment;

    /**
     * Binds the fragment to close, the positive label to check and the dialog to dismiss.
     */
    public AdjustMotionFrameFragment$1(AdjustMotionFrameFragment ediMaxMotionAreaFragment, String positiveText, ConfirmationDialogFragment confirmationDialogFragment) {
        this.fragment = ediMaxMotionAreaFragment;
        this.positiveText = positiveText;
        this.dialog = confirmationDialogFragment;
    }

    @Override // com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.OkCancelListener
    public final void onConfirm(DialogInterface dialogInterface) {
        if (!this.positiveText.isEmpty()) {
            dialogInterface.dismiss();
        }
    }

    @Override
    public final void onCancel2(DialogInterface dialogInterface) {
        // dismissAllowingStateLoss avoids an exception if the fragment manager has already saved
        // its state when cancel fires.
        this.dialog.dismissAllowingStateLoss();
        this.fragment.closeWithResult();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The fragment's tag is read here, and nothing is written to the parcel.
        String str = this.fragment.tag;
    }
}
