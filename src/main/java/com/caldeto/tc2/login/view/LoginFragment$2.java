/*
 * Confirmation dialog listener that only dismisses the dialog on confirm and does nothing on
 * cancel; its Parcelable methods write no data.
 */
package com.caldeto.tc2.login.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class LoginFragment$2 implements ConfirmationDialogFragment.OkCancelListener {
    public LoginFragment$2() {
    }

    @Override
    public final void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final void onCancel2(DialogInterface dialogInterface) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int noError = LoginFragment.NO_ERROR;
    }
}
