package com.caldeto.tc2.login.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

/**
 * The prompt to turn on push notifications before geofencing: "Turn on" opens the app's system
 * settings, cancel only closes the prompt.
 */
public final class PushPromptListener implements ConfirmationDialogFragment.OkCancelListener {
    public final NewUserFragment fragment;

    public PushPromptListener(NewUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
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
    }
}
