/*
 * Dialog listener whose confirm button only dismisses the dialog and whose cancel does nothing.
 * The Parcelable methods report no special contents and write nothing, so no state is parcelled.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class PanelAddNetworkFragment$1
        implements ConfirmationDialogFragment.OkCancelListener {
    public PanelAddNetworkFragment$1() {
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialogInterface) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
