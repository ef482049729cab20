/*
 * Answers the fragment's streaming error dialog. A positive click dismisses it and finishes the
 * host activity, and requireNonNull throws if the fragment is no longer attached to an activity. A
 * negative click only dismisses, and the parcel methods write no data and only log.
 */
package com.caldeto.tc2.video.legacy.watchlive.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import java.util.Objects;

import logging.AppLog;

class VideoLiveStreamFragment$8 implements ConfirmationDialogFragment.OkCancelListener {
    public final VideoLiveStreamFragment this$0;

    public VideoLiveStreamFragment$8(VideoLiveStreamFragment videoLiveStreamFragment) {
        this.this$0 = videoLiveStreamFragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        Objects.requireNonNull(this.this$0.getActivity()).finish();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppLog.verbose(this.this$0.logTag, "writeToParcel");
    }
}
