/*
 * Dialog listener that closes its ConfirmationDialogFragment on confirm, using
 * dismissAllowingStateLoss so the dismissal still goes through after the host's state has been
 * saved. Cancel does nothing, and the Parcelable methods write no state.
 */
package com.caldeto.tc2.video.aio.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class EditAIOCameraNameFragment$2
implements ConfirmationDialogFragment.OkCancelListener {
    public final ConfirmationDialogFragment dialog;

    public EditAIOCameraNameFragment$2(ConfirmationDialogFragment confirmationDialogFragment) {
        this.dialog = confirmationDialogFragment;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        this.dialog.dismissAllowingStateLoss();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCancel2(DialogInterface dialog) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
