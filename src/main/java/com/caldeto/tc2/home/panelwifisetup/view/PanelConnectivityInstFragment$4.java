/*
 * Listener for the fragment's error dialog. Both buttons dismiss it and clear
 * fragment.errorDialog, and cancel also restarts the panel scan.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class PanelConnectivityInstFragment$4
        implements ConfirmationDialogFragment.OkCancelListener {
    public final PanelBluetoothConnectFragment fragment;

    public PanelConnectivityInstFragment$4(PanelBluetoothConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        fragment.errorDialog = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // getActivity() is null once the fragment is detached; then the scan is skipped, but the
        // errorDialog reference is still cleared.
        if (fragment.getActivity() != null) {
            fragment.startPanelScan();
        }
        fragment.errorDialog = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
