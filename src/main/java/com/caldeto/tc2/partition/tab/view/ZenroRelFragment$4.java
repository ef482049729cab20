/*
 * Listener for the panic alarm error dialog: confirming dismisses the dialog, cancelling does
 * nothing, and the parcel methods write nothing.
 */
package com.caldeto.tc2.partition.tab.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class ZenroRelFragment$4 implements ConfirmationDialogFragment.OkCancelListener {
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCancel2(DialogInterface dialogInterface) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public final void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
