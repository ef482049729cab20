/*
 * Confirms overwriting a camera preset. A positive click shows an "applying changes" progress
 * dialog and sends a PresetSaveRequest built from the fragment's camera id and current
 * presetIndex; the reply goes to the presenter view's listener. A negative click only dismisses
 * the dialog, and the parcel methods write no data and only log.
 */
package com.caldeto.tc2.video.legacy.watchlive.view;

import android.content.DialogInterface;
import android.os.Parcel;

import api.ApiClient;

import app.AppContext;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import logging.AppLog;

import presentation.VideoLivePresenterImpl;

import request.PresetSaveRequest;

class VideoLiveStreamFragment$4 implements ConfirmationDialogFragment.OkCancelListener {
    public final VideoLiveStreamFragment this$0;

    public VideoLiveStreamFragment$4(VideoLiveStreamFragment videoLiveStreamFragment) {
        this.this$0 = videoLiveStreamFragment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        // The progress dialog stays up until a save reply arrives: onPresetSaved,
        // onSaveCameraError and onSaveCameraFailed in the fragment each hide it.
        this.this$0.showProgressDialog(this.this$0.getString(R.string.applying_changes));
        VideoLivePresenterImpl streamPresenter = (VideoLivePresenterImpl) this.this$0.presenter;
        PresetSaveRequest saveRequest = new PresetSaveRequest(this.this$0.camera.info.id, this.this$0.presetIndex);
        ApiClient.INSTANCE.send(saveRequest, AppContext.get(), streamPresenter.view.getListener());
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
