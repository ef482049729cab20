/*
 * Dialog listener for the Wi-Fi password screen. Confirm dismisses the dialog and moves the
 * captured fragment to the WIFI_SETUP step, while cancel does nothing. The Parcelable methods
 * write no state.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class PanelWifiPasswordFragment$1
        implements ConfirmationDialogFragment.OkCancelListener {
    public final PanelWifiPasswordFragment fragment;

    public PanelWifiPasswordFragment$1(PanelWifiPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        fragment.navigateTo("WIFI_SETUP");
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
