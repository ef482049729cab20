package com.caldeto.tc2.core.view.dialog;

import android.content.DialogInterface;
import android.os.Parcel;

/**
 * A confirmation dialog's two buttons as the partner camera screens name them: the primary button
 * is the left (negative) one, the secondary the right (positive) one. Like the other dialog
 * listeners, it travels in the dialog's arguments but writes nothing to the parcel.
 */
public abstract class ActionCallback implements ConfirmationDialogFragment.OkCancelListener {

    /** The left button. */
    public abstract void onPrimaryButtonClick();

    /** The right button. */
    public abstract void onSecondaryButtonClick();

    @Override
    public void onConfirm(DialogInterface dialog) {
        onSecondaryButtonClick();
    }

    @Override
    public void onCancel2(DialogInterface dialog) {
        onPrimaryButtonClick();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
