/*
 * Confirmation dialog listener whose OK action closes the dialog, whose cancel action does
 * nothing, and whose parcel methods write no data.
 */
package com.caldeto.tc2.gps.view;

import android.content.DialogInterface;
import android.os.Parcel;

import logging.AppLog;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

/**
 * Dialog listener which dismisses the dialog when OK is pressed.
 */
class GPSTabFragment$2 implements ConfirmationDialogFragment.OkCancelListener {

    /**
     * The fragment argument is not kept, so the listener holds no state.
     */
    public GPSTabFragment$2(GPSTabFragment GPSTabFragment) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // Zero declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOk(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // no action required

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only logs; nothing is written to the parcel.
        AppLog.verbose(GPSTabFragment.CLASS_CANONICAL_NAME, "writeToParcel");
    }
}
