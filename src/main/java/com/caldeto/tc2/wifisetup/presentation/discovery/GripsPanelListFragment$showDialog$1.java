/*
 * Handles the two buttons of the Bluetooth-off confirmation dialog that
 * GripsPanelListFragment.checkBleState shows: confirming turns Bluetooth on, either through the
 * system enable prompt or through the adapter directly, and cancelling only dismisses the dialog.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import checks.NullCheckUtils;

import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class GripsPanelListFragment$showDialog$1 implements ConfirmationDialogFragment.OkCancelListener {
    public final GripsPanelListFragment fragment;

    public GripsPanelListFragment$showDialog$1(GripsPanelListFragment gripsPanelListFragment) {
        this.fragment = gripsPanelListFragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialogInterface) {
        NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
        dialogInterface.dismiss();
        if (ConnectivityUtils.isEnableRequestNeeded()) {
            // When an enable request is needed, the system prompt is started with request code
            // -9998, which the fragment's E6 compares against when the result returns.
            this.fragment.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), -9998);
        } else {
            // Otherwise the adapter cached by checkBleState is enabled directly, and nothing
            // happens if it is null.
            BluetoothAdapter bluetoothAdapter = this.fragment.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                bluetoothAdapter.enable();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing is written, and describeContents returns 0.
        NullCheckUtils.checkParameterNotNull(parcel, "dest");
    }
}
