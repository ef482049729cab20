package com.caldeto.tc2.login.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

/**
 * OK on the data-consent error puts the consent switch back to off and the consent status back to
 * unset, without sending another change.
 */
public final class ErrorDismissListener implements ConfirmationDialogFragment.OkCancelListener {
    public final NewUserFragment fragment;

    public ErrorDismissListener(NewUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialog) {
        fragment.consentStatus = -1;
        if (fragment.pushNotifSwitch != null) {
            fragment.pushNotifSwitch.setOnCheckedChangeListener(null);
            fragment.pushNotifSwitch.setChecked(false);
            fragment.pushNotifSwitch.setOnCheckedChangeListener((button, isChecked) -> fragment.consentStatus = isChecked ? 1 : 0);
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel2(DialogInterface dialog) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
