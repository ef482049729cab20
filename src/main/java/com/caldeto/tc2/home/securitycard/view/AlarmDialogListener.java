/*
 * Handles the buttons of the panic-alarm error dialog that SecurityCardFragment shows; only
 * confirm acts, by dismissing the dialog.
 */
package com.caldeto.tc2.home.securitycard.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class AlarmDialogListener implements ConfirmationDialogFragment.OkCancelListener {

    public final SecurityCardFragment fragment;

    public AlarmDialogListener(SecurityCardFragment securityCardFragment) {
        this.fragment = securityCardFragment;
    }

    @Override
    public void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        // Clearing the field lets the fragment's alarm observer build a fresh dialog on the next
        // failed response, because it builds one only while this is null.
        this.fragment.alarmDialog = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialog) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
