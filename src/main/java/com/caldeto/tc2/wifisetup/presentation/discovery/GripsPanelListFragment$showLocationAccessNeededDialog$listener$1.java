/*
 * Handles the location-access dialog that GripsPanelListFragment.showLocationAccessNeededDialog
 * shows: confirming dismisses it, sends the fragment to the connectivity instructions and clears
 * the fragment's cached dialog, while cancelling only checks its argument.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery;

import android.content.DialogInterface;
import android.os.Parcel;

import checks.NullCheckUtils;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class GripsPanelListFragment$showLocationAccessNeededDialog$listener$1 implements ConfirmationDialogFragment.OkCancelListener {
    public final GripsPanelListFragment fragment;

    public GripsPanelListFragment$showLocationAccessNeededDialog$listener$1(GripsPanelListFragment gripsPanelListFragment) {
        this.fragment = gripsPanelListFragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialogInterface) {
        NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        NullCheckUtils.checkParameterNotNull(dialogInterface, "dialog");
        dialogInterface.dismiss();
        // navigateToConnectivityInstruction disconnects and closes the shared NetworkLogic client
        // before it navigates.
        this.fragment.navigateToConnectivityInstruction();
        // Clearing the field makes the next showLocationAccessNeededDialog build a new
        // ConfirmationDialogFragment instead of reusing this one.
        this.fragment.confirmationDialog = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        NullCheckUtils.checkParameterNotNull(parcel, "dest");
    }
}
