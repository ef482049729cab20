/*
 * Dialog callback that dismisses the dialog on both confirm and cancel, and implements Parcelable
 * while carrying no state.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class LoginDialogListener implements ConfirmationDialogFragment.OkCancelListener {

    @Override
    public void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel2(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so a copy rebuilt from a parcel behaves the same as the original.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
