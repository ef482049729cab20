/*
 * Adapts a clip-and-snapshot URL answer to the VideoUrlResponse shape expected by another
 * RequestCallback. Success casts the response to ClipAndSnapshotUrlResponse and copies its URL as
 * the video URL, along with the video request's api key and event record. Failures are passed on
 * with a FailureInfo tagged with the event record id, and onError also keeps the exception's
 * result code and data. The requestId arguments are ignored, and baseRequest's api key is reported
 * instead.
 */
package app.media.request;

import app.callback2.RequestCallback;
import app.camera.model.ClipAndSnapshotUrlResponse;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;

public final class VideoUrlPassthroughCallback implements RequestCallback {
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

    public VideoUrlPassthroughCallback(VideoUrlRequest videoUrlRequest, RequestCallback callback, BaseRequestModel baseRequest) {
        this.videoRequest = videoUrlRequest;
        this.callback = callback;
        this.baseRequest = baseRequest;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        VideoUrlResponse mediaModelResponse = new VideoUrlResponse(videoRequest.getApiKey());
        // Any response type other than ClipAndSnapshotUrlResponse makes this cast throw
        // ClassCastException.
        mediaModelResponse.setVideoUrl(((ClipAndSnapshotUrlResponse) response).getUrl());
        mediaModelResponse.setEventRecord(videoRequest.getEventRecord());
        callback.onSuccess(mediaModelResponse);
    }

    @Override
    public final void onFailure(int requestId, Exception exception) {
        // The exception argument is dropped; only the event record id reaches the caller.
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo();
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onFailure(baseRequest.getApiKey(), failureObject);
    }

    @Override
    public final void onError(int requestId, ApiFailedException exception) {
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo(Integer.valueOf(exception.resultCode), exception.resultData);
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onError(baseRequest.getApiKey(), failureObject);
    }
}
