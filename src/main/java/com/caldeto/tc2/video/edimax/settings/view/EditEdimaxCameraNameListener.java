/*
 * Dismisses a confirmation dialog when the user confirms, allowing state loss, and does nothing on
 * cancel. It holds the dialog it acts on and implements the parcel methods with no content:
 * describeContents returns 0 and writeToParcel writes nothing.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

/**
 * A callbacks implementation for an alert dialog.
 */
class EditEdimaxCameraNameListener implements ConfirmationDialogFragment.OkCancelListener {
    public final ConfirmationDialogFragment dialog;

    public EditEdimaxCameraNameListener(ConfirmationDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        // Dismiss the dialog
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel2(DialogInterface dialogInterface) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int maxLength = EditEdimaxCameraNameFragment.defaultIndex;
    }

}
