/*
 * Handles the answer to the delete-clip confirmation. On OK it reads the clip at the stored
 * position from the fragment's clip list and builds a DeleteResultLambda to apply the outcome. It
 * then launches a DeleteClipTask with the camera REST service, the clip's deviceId and a
 * one-element list holding its mediaId. Cancel makes no request and leaves the list untouched. The
 * Parcelable methods write nothing.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;

import androidx.media3.ui.s_2;

import clipmodel.ClipStream;

import com.caldeto.tc2.core.utils.CommonUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.network.camera.ICameraManager;

import exceptions.CacheClearException;

import logging.AppLog;

import repository.DeleteClipTask;
import repository.UnicornClipRepository;

import rest.RestServiceFactory;

import java.util.List;

@SuppressWarnings("PMD")
public final class DeleteConfirmListener implements ConfirmationDialogFragment.OkCancelListener {
    public final UnicornVideoClipsFragment methodModifier;
    public final int position;
    public final Context context;

    @Override
    public void onOkButtonClick(final DialogInterface dialogInterface) {
        AppLog.log(this.methodModifier.logTag, "onOkButtonClick clicked");
        // The clip is read when OK is pressed, not when the dialog opened. The position must still
        // be inside clipList, or get throws IndexOutOfBoundsException.
        final ClipStream clipStream = this.methodModifier.clipList.get(this.position);
        UnicornVideoClipsFragment methodModifier = this.methodModifier;
        int methodModifier2 = this.position;
        Context methodModifier3 = this.context;

        ClipStream o = clipStream;
        long longValue = o.deviceId;
        // The delete request names only this clip's mediaId, scoped to the clip's deviceId.
        List p3 = CommonUtils.listOf(o.mediaId);

        // The result callback gets both the clip object and its position, so it can remove the row
        // by position when it still holds the same clip, or by object when the list has shifted.
        final DeleteResultLambda deleteResultLambda = new DeleteResultLambda(o, methodModifier, methodModifier2, methodModifier3);

        ICameraManager service;
        try {
            if (false) {
                throw (CacheClearException) null;
            }
            service = (ICameraManager) RestServiceFactory.createService(ICameraManager.class);
        } catch (CacheClearException e) {
            AppLog.logError(UnicornClipRepository.TAG, "deleteClip caught cache clear exception");
            return;
        }

        CommonUtils.launch(
                s_2.c(),
                null,
                0,
                new DeleteClipTask(deleteResultLambda, service, longValue, p3, null),
                3,
                null
        );

    }

    /**
     * No request and no list change on cancel.
     */
    @Override
    public void onCancelButtonClick(final DialogInterface dialogInterface) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public DeleteConfirmListener(final UnicornVideoClipsFragment methodModifier, final int n, final Context methodModifier2) {
        this.methodModifier = methodModifier;
        this.position = n;
        this.context = methodModifier2;
    }
}
