/*
 * Listens to a permission dialog from WatchLiveFragment. OK dismisses the dialog and opens the
 * app's settings page. Cancel dismisses it and finishes the activity unless the permission name
 * matches the storage permission text, ignoring case.
 */
package com.caldeto.tc2.ellefen.watchlive.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class WatchLiveFragment$6 implements ConfirmationDialogFragment.OkCancelListener {
    /**
     * Always set to the microphone string. Cancel's result therefore depends on whether that text
     * equals the storage permission text.
     */
    public final int permissionNameRes;
    public final WatchLiveFragment fragment;

    public WatchLiveFragment$6(WatchLiveFragment watchLiveFragment) {
        this.fragment = watchLiveFragment;
        this.permissionNameRes = R.string.microphone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        UIUtils.openAppSettings(this.fragment.getViewContext());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public void onCancel2(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // Compares the resolved strings in the current locale, not the resource ids.
        if (!this.fragment.getString(this.permissionNameRes).equalsIgnoreCase(this.fragment.getString(R.string.storage_permission))) {
            this.fragment.requireActivity().finish();
        }
    }
}
