/*
 * Listener for a no-internet confirmation dialog; confirming only dismisses the dialog, and
 * cancelling does nothing.
 */
package com.caldeto.tc2.ellefen.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class SkybellLinkingFlowChoiceFragment$showNoInternetAlert$1 implements ConfirmationDialogFragment.OkCancelListener {

        @Override
        public int describeContents() {
            // No special parcel contents, so zero.
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
        }

        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
        }
    }
