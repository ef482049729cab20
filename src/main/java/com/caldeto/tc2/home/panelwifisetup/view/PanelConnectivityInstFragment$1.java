/*
 * Listener for a dialog asking to turn Bluetooth on. Confirm dismisses it and then either launches
 * the system enable request through the fragment's launcher or enables the adapter directly, while
 * cancel only dismisses. The fragment reference is captured at construction and must hold both the
 * launcher and the adapter.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class PanelConnectivityInstFragment$1
        implements ConfirmationDialogFragment.OkCancelListener {
    public final PanelBluetoothConnectFragment fragment;

    public PanelConnectivityInstFragment$1(PanelBluetoothConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // The path depends only on AppUtils.isBluetoothEnableRequestNeeded. When that is true, the
        // method returns after launching and never touches the adapter directly.
        if (AppUtils.isBluetoothEnableRequestNeeded()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            intent.putExtra("requestCode", -9998);
            fragment.enableBluetoothLauncher.launch(intent);
            return;
        }
        fragment.bluetoothAdapter.enable();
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
