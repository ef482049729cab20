/*
 * Listens to a confirmation dialog in which confirm and cancel both just dismiss it, and it holds
 * no fragment reference. Its Parcelable methods write nothing and report no special contents.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class EdimaxCameraListFragment$1 implements ConfirmationDialogFragment.OkCancelListener {
    @Override
    public final void onConfirm(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCancel2(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
    }

    public EdimaxCameraListFragment$1() {
    }
}
