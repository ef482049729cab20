/*
 * Handles the two buttons of a dialog that UnicornOutdoorConnectivityFragment shows after a
 * partial registration. Cancel dismisses the dialog, marks the host activity's intent with
 * enrollement_sucess set to true, returns that intent as the result and finishes the activity. OK
 * dismisses the dialog, shows a setup progress message and asks the fragment's presenter to resume
 * setup.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import ar.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class UnicornOutdoorConnectivityFragment$showPartialRegistrationErrorDialog$dialogButtonListerns$1
        implements ConfirmationDialogFragment.OkCancelListener {
    /**
     * Outer fragment, used for its activity, strings, progress display and presenter.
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
        // The activity is fetched again and null-checked before each step, so a detached fragment
        // simply skips those steps.
        Activity activity = this.this$0.getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent != null) {
            intent.putExtra("enrollement_sucess", true);
        }
        Activity resultActivity = this.this$0.getActivity();
        if (resultActivity != null) {
            // -1 is Activity.RESULT_OK; the intent passed along is null when the activity had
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
        String tag = UnicornOutdoorConnectivityFragment.logTag;
        AppLog.debug(UnicornOutdoorConnectivityFragment.logTag, "showRegistrationFailureDialog Close click - finishDiy");
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        UnicornOutdoorConnectivityFragment unicornOutdoorConnectivityFragment = this.this$0;
        // The progress text joins two string resources on a newline and is shown before
        // resumeSetup is called.
        unicornOutdoorConnectivityFragment.showProgress(unicornOutdoorConnectivityFragment.getString(R.string.msg_setting_up_camera)
                + "\n" + this.this$0.getString(R.string.msg_this_may_take_up_to_3));
        this.this$0.presenter.resumeSetup();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public UnicornOutdoorConnectivityFragment$showPartialRegistrationErrorDialog$dialogButtonListerns$1(UnicornOutdoorConnectivityFragment unicornOutdoorConnectivityFragment) {
        this.this$0 = unicornOutdoorConnectivityFragment;
    }
}
