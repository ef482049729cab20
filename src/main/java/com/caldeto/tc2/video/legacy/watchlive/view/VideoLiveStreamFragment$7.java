/*
 * Handles a permission dialog that points the user to the app settings. A positive click dismisses
 * the dialog and opens the settings for the fragment's hostContext. A negative click dismisses it
 * and finishes the host activity, unless the dialog title is the storage permission text;
 * val$titleId carries that title resource so the negative path can tell the cases apart.
 */
package com.caldeto.tc2.video.legacy.watchlive.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import java.util.Objects;

import logging.AppLog;

class VideoLiveStreamFragment$7 implements ConfirmationDialogFragment.OkCancelListener {
    public final VideoLiveStreamFragment this$0;
    public final int val$titleId;

    public VideoLiveStreamFragment$7(VideoLiveStreamFragment videoLiveStreamFragment, int i) {
        this.this$0 = videoLiveStreamFragment;
        this.val$titleId = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        UIUtils.openAppSettings(this.this$0.hostContext);
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
        // The two titles are compared as resolved text with case ignored, so a microphone dialog
        // closes the screen on "No", while a storage permission refusal leaves it open.
        if (!this.this$0.getString(this.val$titleId).equalsIgnoreCase(this.this$0.getString(R.string.storage_permission))) {
            Objects.requireNonNull(this.this$0.getActivity()).finish();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppLog.verbose(this.this$0.logTag, "writeToParcel");
    }
}
