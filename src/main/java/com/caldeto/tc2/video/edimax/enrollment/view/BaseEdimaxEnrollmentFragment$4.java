/*
 * Answers the camera-reset error dialog built by showResetError. onConfirm does nothing, while
 * onCancel2 dismisses the dialog, marks the arguments as coming from a back press and navigates to
 * CAMERA_SETUP.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

class BaseEdimaxEnrollmentFragment$4 implements ConfirmationDialogFragment.OkCancelListener {
    public final BaseEdimaxEnrollmentFragment fragment;

    public BaseEdimaxEnrollmentFragment$4(BaseEdimaxEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void onCancel2(DialogInterface dialog) {
        dialog.dismiss();
        BaseEdimaxEnrollmentFragment baseEdimaxEnrollmentFragment = this.fragment;
        // initArguments runs first, so the is_from_backpress flag is already in arguments when
        // navigateTo runs.
        baseEdimaxEnrollmentFragment.initArguments();
        baseEdimaxEnrollmentFragment.navigateTo("CAMERA_SETUP");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
