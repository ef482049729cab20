/*
 * Handles the two buttons of a dialog that UnicornOutdoorConnectivityFragment shows when partial
 * registration has failed. Cancel dismisses the dialog, sets enrollement_sucess to true on the
 * host activity's intent, returns that intent as the result and finishes the activity. OK instead
 * dismisses the dialog, shows a progress message with no title and asks the fragment's presenter
 * to reinstall the device.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import ar.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class UnicornOutdoorConnectivityFragment$showPartialRegistrationErrorFailureDialog$dialogButtonListerns$1
        implements ConfirmationDialogFragment.OkCancelListener {
    /**
     * Outer fragment, supplying its activity, strings, progress display and presenter.
     */
    public final UnicornOutdoorConnectivityFragment this$0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onCancelClicked(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Each step fetches the activity again and is skipped on its own when the fragment is
        // detached.
        Activity activity = this.this$0.getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent != null) {
            intent.putExtra("enrollement_sucess", true);
        }
        Activity resultActivity = this.this$0.getActivity();
        if (resultActivity != null) {
            // -1 is Activity.RESULT_OK; a null intent is passed through when the activity had
            // none.
            resultActivity.setResult(-1, intent);
        }
        Activity finishingActivity = this.this$0.getActivity();
        if (finishingActivity != null) {
            finishingActivity.finish();
        }
    }

    @Override
    public void onOkClicked(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        String tag = UnicornOutdoorConnectivityFragment.logTag;
        AppLog.debug(UnicornOutdoorConnectivityFragment.logTag, "showRegistrationFailureDialog Close click - finishDiy");
        UnicornOutdoorConnectivityFragment unicornOutdoorConnectivityFragment = this.this$0;
        // The message is shown with a null title before reinstallDevice is called, so the progress
        // is already visible when the reinstall begins.
        String message = String.valueOf(unicornOutdoorConnectivityFragment.getString(R.string.msg_device_preparing_to_re_install));
        AppLog.debug(unicornOutdoorConnectivityFragment.fragmentLogTag, "showProgress witout tile");
        unicornOutdoorConnectivityFragment.showProgressWithTitle(null, message);
        this.this$0.presenter.reinstallDevice();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public UnicornOutdoorConnectivityFragment$showPartialRegistrationErrorFailureDialog$dialogButtonListerns$1(UnicornOutdoorConnectivityFragment unicornOutdoorConnectivityFragment) {
        this.this$0 = unicornOutdoorConnectivityFragment;
    }
}
