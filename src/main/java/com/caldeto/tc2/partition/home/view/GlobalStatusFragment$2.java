/*
 * Listener for the fragment's delete dialog. Either button dismisses the dialog and clears the
 * fragment's deleteDialog reference, so the fragment no longer holds the dialog once it closes.
 * The parcel methods write nothing.
 */
package com.caldeto.tc2.partition.home.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class GlobalStatusFragment$2 implements ConfirmationDialogFragment.OkCancelListener {
    public final GlobalStatusFragment fragment;

    public GlobalStatusFragment$2(GlobalStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        // The dialog is dismissed first and the reference cleared after; onCancel takes the same
        // two steps.
        fragment.deleteDialog = null;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        fragment.deleteDialog = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Empty method
    }
}
