/*
 * Dialog listener for PartnerNoLocationFragment in which only confirming acts: it runs the
 * fragment's back navigation, while cancel does nothing. The Parcelable methods write nothing, so
 * the fragment reference is never put into a parcel.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class NoLocationDialogListener implements ConfirmationDialogFragment.OkCancelListener {
    public final PartnerNoLocationFragment fragment;
    public NoLocationDialogListener(PartnerNoLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(final DialogInterface confirmationDialog) {
        fragment.onBackNavigation();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancel2(final DialogInterface confirmationDialog) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

}
