/*
 * Listens to a confirmation dialog on behalf of an EdimaxAddNetworkFragment, whose reference it
 * keeps. Confirming dismisses the dialog, cancelling leaves it as it is, and describeContents
 * reports no special contents.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class EdimaxAddNetworkFragment$1 implements ConfirmationDialogFragment.OkCancelListener {
    public final EdimaxAddNetworkFragment fragment;

    public EdimaxAddNetworkFragment$1(final EdimaxAddNetworkFragment fragment) {
        this.fragment = fragment;
    }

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
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        String networkName = this.fragment.networkName;
    }
}
