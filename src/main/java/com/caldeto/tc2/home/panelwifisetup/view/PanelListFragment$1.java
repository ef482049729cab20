/*
 * Dialog listener in which both the confirm and cancel buttons only dismiss the dialog. Its
 * Parcelable methods report no special contents and write nothing to the parcel.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class PanelListFragment$1
        implements ConfirmationDialogFragment.OkCancelListener {
    public PanelListFragment$1() {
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
        dialogInterface.dismiss();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
