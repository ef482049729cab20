package com.caldeto.tc2.core.view.dialog;

import android.content.DialogInterface;
import android.os.Parcel;

import androidx.fragment.app.DialogFragment;

/**
 * A confirmation dialog's two buttons as left (cancel) and right (confirm) clicks. The dialog is
 * handed to each click as a DialogFragment whose dismiss closes it.
 */
public abstract class OnYesNoClickListener implements ConfirmationDialogFragment.OkCancelListener {

    public abstract void onLeftButtonClick(DialogFragment fragment);

    public abstract void onRightButtonClick(DialogFragment fragment);

    @Override
    public void onConfirm(DialogInterface dialog) {
        onRightButtonClick(asFragment(dialog));
    }

    @Override
    public void onCancel2(DialogInterface dialog) {
        onLeftButtonClick(asFragment(dialog));
    }

    private static DialogFragment asFragment(final DialogInterface dialog) {
        return new DialogFragment() {
            @Override
            public void dismiss() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Held only while the dialog is shown; nothing is kept across a restore.
    }
}
