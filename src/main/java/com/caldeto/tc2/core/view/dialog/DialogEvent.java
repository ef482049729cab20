package com.caldeto.tc2.core.view.dialog;

import android.content.DialogInterface;
import android.os.Parcel;

/**
 * A dialog listener that reacts to the buttons it cares about: the right button confirms, the left
 * one (and a cancel) goes to onLeftButtonClicked, closing by the close icon to onCloseIconClicked.
 * It travels in the dialog's arguments but writes nothing.
 */
public abstract class DialogEvent implements ConfirmationDialogFragment.OkCancelListener {

    public void onLeftButtonClicked() {
    }

    public void onRightButtonClicked() {
    }

    public void onCloseIconClicked() {
    }

    @Override
    public void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        onRightButtonClicked();
    }

    @Override
    public void onCancel2(DialogInterface dialog) {
        dialog.dismiss();
        onLeftButtonClicked();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
