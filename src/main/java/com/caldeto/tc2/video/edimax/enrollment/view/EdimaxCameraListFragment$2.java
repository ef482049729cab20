/*
 * Listens to a confirmation dialog on behalf of an EdimaxCameraListFragment. Confirming only
 * dismisses the dialog, while cancelling also passes control back to the fragment. Nothing is
 * written when it is parceled.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class EdimaxCameraListFragment$2 implements ConfirmationDialogFragment.OkCancelListener {
    public final EdimaxCameraListFragment fragment;

    public EdimaxCameraListFragment$2(EdimaxCameraListFragment edimaxCameraListFragment) {
        this.fragment = edimaxCameraListFragment;
    }

    @Override
    public final void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCancel2(DialogInterface dialogInterface) {
        // The dialog is dismissed first, so handleDialogCancel runs after the dialog has been told
        // to close.
        dialogInterface.dismiss();
        int requestCode = EdimaxCameraListFragment.REQUEST_CODE;
        this.fragment.handleDialogCancel();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }
}
