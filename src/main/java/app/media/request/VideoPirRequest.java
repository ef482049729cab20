/*
 * Handles the answer to a video PIR media request and decides how the result reaches the caller. A
 * response with a PIR event record fills a VideoUrlResponse with its image count, image URL, date,
 * request id and media ids. A missing response or record is reported as an error. For an EMEA
 * location and event type 60003, each comma-separated media id is fetched again through
 * VideoUrlManager before the caller hears anything. Otherwise the filled response goes straight to
 * onSuccess.
 */
package app.media.request;

import app.callback2.RequestCallback;
import app.events9.PublishingCallback;
import app.helper.AppHelper;
import app.network.RetryCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseModel;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Device;
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlRestResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import location.GeofenceSync;

/**
 * Handles the response of a video PIR media url request
 */
public final class VideoPirRequest extends RetryCallback {
    /**
     * base request model
     */
    public final BaseRequestModel baseRequest;
    /**
     * video url request
     */
    public final VideoUrlRequest videoRequest;
    /**
     * callback to be notified in success or failure
     */
    public final RequestCallback callback;

    public VideoPirRequest(int i, PublishingCallback publishingCallback, BaseRequestModel baseRequestModel, VideoUrlRequest videoUrlRequest, int... iArr) {
        super(i, iArr);
        this.baseRequest = baseRequestModel;
        this.videoRequest = videoUrlRequest;
        this.callback = publishingCallback;
    }

    @Override
    public final void onMessage(String message) {
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo();
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onFailure(baseRequest.getApiKey(), failureObject);
    }

    @Override
    public final void onSuccess(Object data) {
        VideoUrlRestResponse bestshotResponse = (VideoUrlRestResponse) data;
        final BaseModel baseModel = baseRequest;
        VideoUrlResponse mediaModelResponse = new VideoUrlResponse(baseModel.getApiKey());
        // The event record is read from baseRequest cast to VideoUrlRequest, so baseRequest must
        // be one here or the cast throws ClassCastException.
        EventRecord eventRecord = ((VideoUrlRequest) baseModel).getEventRecord();
        if (bestshotResponse != null) {
            if (bestshotResponse.getVideoPIREventRecord() != null) {
                mediaModelResponse.setImageCount(bestshotResponse.getVideoPIREventRecord().getEventImageCount());
                mediaModelResponse.setVideoUrl(bestshotResponse.getVideoPIREventRecord().getImageURL());
                // A present PIR record always marks the event record with video type 2.
                eventRecord.setVideoType(2);
                // Without an image date the response's image date is left unset.
                if (bestshotResponse.getVideoPIREventRecord().getImageDateTime() != null) {
                    mediaModelResponse.setImageDate(bestshotResponse.getVideoPIREventRecord().getImageDateTime());
                }
                mediaModelResponse.setImageRequestID(bestshotResponse.getVideoPIREventRecord().getImageRequestID());
                mediaModelResponse.setTmsMediaId(bestshotResponse.getVideoPIREventRecord().getTmsMediaId());
            }
        }
        mediaModelResponse.setEventRecord(videoRequest.getEventRecord());
        final RequestCallback callback = this.callback;
        // The response is built before this check, but a null response or record discards it and
        // sends onError with a FailureInfo holding only the event record id.
        if (bestshotResponse == null || bestshotResponse.getVideoPIREventRecord() == null) {
            VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo();
            failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
            callback.onError(baseModel.getApiKey(), failureObject);
            return;
        }
        if (GeofenceSync.isEmeaLocation() && mediaModelResponse.getEventRecord().getEventType() == 60003) {
            long deviceId = 0;
            ArrayList<Device> deviceList = AppHelper.getCurrentLocation().getDeviceList();
            // Only the first device of the current location is used; with no list or an empty one
            // the device id stays 0.
            if (deviceList != null && deviceList.size() >= 1) {
                deviceId = deviceList.get(0).getDeviceID();
            }
            // one media url request per media id; the aggregator reports once all have answered
            List asList = Arrays.asList(mediaModelResponse.getTmsMediaId().split(","));
            // Example: media ids "a,b,c" split into three entries, so size is 3 and each of the
            // three aggregators expects three answers in the shared list.
            int size = asList.size();
            ArrayList arrayList = new ArrayList();
            Iterator it = asList.iterator();
            while (it.hasNext()) {
                String mediaId = (String) it.next();
                // The same event record is updated with the device id and this media id right
                // before each getMediaUrl call.
                videoRequest.getEventRecord().setDeviceId(deviceId);
                videoRequest.getEventRecord().setMediaId(mediaId);
                VideoUrlManager.getMediaUrl(new VideoSnapshotAggregator(arrayList, mediaModelResponse, size, callback), videoRequest);
            }
            return;
        }
        // Any other location or event type skips the extra fetches.
        callback.onSuccess(mediaModelResponse);
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        VideoUrlManager.FailureInfo failureObject = new VideoUrlManager.FailureInfo(Integer.valueOf(e.resultCode), e.resultData);
        failureObject.eventRecordId = videoRequest.getEventRecord().getEventRecordId();
        callback.onError(baseRequest.getApiKey(), failureObject);
    }
}
