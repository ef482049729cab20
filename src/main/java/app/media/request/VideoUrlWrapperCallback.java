/*
 * Adapts a clip-and-snapshot URL answer for a PublishingCallback, repackaging it as a
 * VideoUrlResponse that carries the video request's api key and event record. Both failure methods
 * report through the wrapped callback's onFailure, under baseRequest's api key, with a FailureInfo
 * that holds only the event record id. The incoming requestId and exception are not passed on.
 */
package app.media.request;

import app.callback2.RequestCallback;
import app.camera.model.ClipAndSnapshotUrlResponse;
import app.events9.PublishingCallback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;

import apierror.ApiFailedException;

/**
 * This class acts as a wrapper class required to send the response back to the calling class
 */
public final class VideoUrlWrapperCallback implements RequestCallback {
    /**
     * video request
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
     * Accepts only a PublishingCallback, which is stored as a RequestCallback.
     */
    public VideoUrlWrapperCallback(VideoUrlRequest videoUrlRequest, PublishingCallback callback, BaseRequestModel baseRequest) {
        this.videoRequest = videoUrlRequest;
        this.callback = callback;
        this.baseRequest = baseRequest;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        VideoUrlResponse mediaModelResponse = new VideoUrlResponse(videoRequest.getApiKey());
        // The response must be a ClipAndSnapshotUrlResponse, or the cast throws
        // ClassCastException.
        mediaModelResponse.setVideoUrl(((ClipAndSnapshotUrlResponse) response).getUrl());
        mediaModelResponse.setEventRecord(videoRequest.getEventRecord());
        callback.onSuccess(mediaModelResponse);
    }

    @Override
    public final void onFailure(int requestId, Exception exception) {
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo();
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onFailure(baseRequest.getApiKey(), failureObject);
    }

    @Override
    public final void onError(int requestId, ApiFailedException exception) {
        // An API error is reported like a plain failure, so the caller cannot see its result code
        // or data and receives no onError call from here.
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo();
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onFailure(baseRequest.getApiKey(), failureObject);
    }
}
