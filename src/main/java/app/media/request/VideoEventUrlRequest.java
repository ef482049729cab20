/*
 * Turns the answer to an event video URL call into RequestCallback notifications. On success it
 * reads the list of URL entries. The first entry sets the event record's video and camera type and
 * becomes the response's video URL, and all entries fill the snapshot list. Failures become a
 * FailureInfo tagged with the event record id. One built from an ApiFailedException keeps its code
 * and data and goes to onError, while a bare one for a message goes to onFailure.
 */
package app.media.request;

import app.callback2.RequestCallback;
import app.network.RetryCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.video.URL;
import com.caldeto.tc2.core.data.model.response.video.VideoEventUrlRestResponse;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;

/**
 * Handles the response of an event video url request
 */
public final class VideoEventUrlRequest extends RetryCallback {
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

    public VideoEventUrlRequest(int i, RequestCallback requestCallback, BaseRequestModel baseRequestModel, VideoUrlRequest videoUrlRequest, int... iArr) {
        super(i, iArr);
        this.videoRequest = videoUrlRequest;
        this.callback = requestCallback;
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
        VideoEventUrlRestResponse restResponse = (VideoEventUrlRestResponse) data;
        VideoUrlRequest videoUrlRequest = videoRequest;
        videoUrlRequest.getEventRecord().getEventRecordId();
        int apiKey = videoUrlRequest.getApiKey();
        EventRecord eventRecord = videoUrlRequest.getEventRecord();
        VideoUrlResponse videoUrlResponse = new VideoUrlResponse(apiKey);
        // With an empty URL list the response keeps no video URL or snapshot list and the event
        // record keeps its types, yet onSuccess is still called. Example: entries a and b give
        // video URL a and snapshot list [a, b].
        if (restResponse.getURLs().size() > 0) {
            // Type fields come only from the first entry, even when later entries differ.
            eventRecord.setVideoType(restResponse.getURLs().get(0).getVideoType());
            eventRecord.setCameraType(restResponse.getURLs().get(0).getCameratype());
            // Every entry's URL, the first included, goes into the snapshot list.
            java.util.ArrayList<String> snapShotList = new java.util.ArrayList<>();
            for (URL item : restResponse.getURLs()) {
                snapShotList.add(item.getURL());
            }
            videoUrlResponse.setSnapShotList(snapShotList);
            videoUrlResponse.setVideoUrl(restResponse.getURLs().get(0).getURL());
        }
        videoUrlResponse.setEventRecord(videoUrlRequest.getEventRecord());
        callback.onSuccess(videoUrlResponse);
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        // The api key for errors comes from baseRequest, not from the video request used on
        // success.
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo(Integer.valueOf(e.resultCode), e.resultData);
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onError(baseRequest.getApiKey(), failureObject);
    }
}
