/*
 * Answers the registration-timeout dialog that onResponse shows when polling runs out during
 * finalization. onConfirm retries finalizeRegistration, while onCancel2 asks the presenter to
 * remove the partner camera; the Parcelable methods write nothing.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class BaseEdimaxEnrollmentFragment$2 implements ConfirmationDialogFragment.OkCancelListener {
    public final BaseEdimaxEnrollmentFragment fragment;

    public BaseEdimaxEnrollmentFragment$2(BaseEdimaxEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        String logTag = this.fragment.logTag;
        dialog.dismiss();
        // onResponse set state to -1 before showing this dialog, so finalizeRegistration's state
        // check passes and polling restarts with fresh counters.
        this.fragment.finalizeRegistration();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCancel2(DialogInterface dialog) {
        String logTag = this.fragment.logTag;
        dialog.dismiss();
        this.fragment.presenter.removePartnerCamera();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
