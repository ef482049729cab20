/*
 * Handles the dialog that asks the user to enable notifications: confirming opens the app's
 * settings screen, cancelling dismisses the dialog, and the Parcelable methods only return 0 or
 * log.
 */
package com.caldeto.tc2.login.view;

import android.content.DialogInterface;
import android.os.Parcel;

import logging.AppLog;

import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class WhatsNewOkCancelListener implements ConfirmationDialogFragment.OkCancelListener {
    public final WhatsNewFragment fragment;

    public WhatsNewOkCancelListener(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialog) {

        // Uses the context stored by the fragment, so the fragment must already be attached.
        UIUtils.openAppSettings(fragment.context);


    }

    @Override
    public void onCancel2(DialogInterface dialog) {
        dialog.dismiss();
    }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            AppLog.info(WhatsNewFragment.TAG, "writeToParcel");
    }
}
