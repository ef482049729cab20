/*
 * Turns the outcome of a partner camera video URL call into RequestCallback notifications. A
 * successful result becomes a VideoUrlResponse whose video URL is the result's activity URL. An
 * ApiFailedException becomes a FailureInfo carrying its code and data, sent to onError, and a
 * message becomes a FailureInfo without them, sent to onFailure. Each path attaches the video
 * request's event record, or its id, so the receiver can tell which event the answer belongs to.
 */
package app.media.request;

import app.callback2.RequestCallback;
import app.events9.PublishingCallback;
import app.network.RetryCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;
import com.caldeto.tc2.core.data.model.response.video.GetPartnerVideoURLResult;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;

/**
 * Handles the response of a partner camera video url request
 */
public final class PartnerVideoUrlRequest extends RetryCallback {
    /**
     * video url request
     */
    public final VideoUrlRequest videoRequest;
    /**
     * callback to be notified in success or failure
     */
    public final RequestCallback callback;
    /**
     * base request model
     */
    public final BaseRequestModel baseRequest;

    /**
     * Both int arguments go unchanged to RetryCallback, and the PublishingCallback is kept as a
     * plain RequestCallback.
     */
    public PartnerVideoUrlRequest(int i, PublishingCallback publishingCallback, BaseRequestModel baseRequestModel, VideoUrlRequest videoUrlRequest, int... iArr) {
        super(i, iArr);
        this.videoRequest = videoUrlRequest;
        this.callback = publishingCallback;
        this.baseRequest = baseRequestModel;
    }

    @Override
    public final void onMessage(String message) {
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo();
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onFailure(baseRequest.getApiKey(), failureObject);
    }

    @Override
    public final void onSuccess(Object data) {
        GetPartnerVideoURLResult result = (GetPartnerVideoURLResult) data;
        // The response carries the video request's api key, while the failure paths report
        // baseRequest's api key.
        VideoUrlResponse mediaModelResponse = new VideoUrlResponse(videoRequest.getApiKey());
        mediaModelResponse.setVideoUrl(result.getActivityUrl());
        mediaModelResponse.setEventRecord(videoRequest.getEventRecord());
        callback.onSuccess(mediaModelResponse);
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo(Integer.valueOf(e.resultCode), e.resultData);
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onError(baseRequest.getApiKey(), failureObject);
    }
}
