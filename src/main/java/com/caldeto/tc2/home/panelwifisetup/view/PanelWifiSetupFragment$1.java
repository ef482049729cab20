/*
 * Dialog listener for the Wi-Fi setup screen. Confirm dismisses the dialog and moves the captured
 * fragment to PANEL_SETUP_WIFI_SUCCESS, the step the enrollment fragment opens after registration
 * succeeds, while cancel only dismisses.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class PanelWifiSetupFragment$1
        implements ConfirmationDialogFragment.OkCancelListener {
    public final PanelWifiSetupFragment fragment;

    public PanelWifiSetupFragment$1(PanelWifiSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        fragment.navigateTo("PANEL_SETUP_WIFI_SUCCESS");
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
