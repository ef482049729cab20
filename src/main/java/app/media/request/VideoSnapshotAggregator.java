package app.media.request;

import app.callback2.RequestCallback;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse;

import java.util.ArrayList;

/**
 * Collects the snapshot urls of several media url requests and notifies the callback
 * once every request has answered successfully or otherwise
 */
public final class VideoSnapshotAggregator implements RequestCallback {
    /**
     * accumulates number of responses to know whether all the snapshot api's have returned
     */
    public final ArrayList snapshotList;
    /**
     * accumulates responses that fetch snapshots
     */
    public final VideoUrlResponse responseAccumulator;
    /**
     * number of responses expected
     */
    public final int expectedCount;
    /**
     * calling class callback to be notified in success or failure
     */
    public final RequestCallback callback;

    /**
     * snapshotList is shared by every aggregator in one batch, so its size counts answers across
     * all requests.
     */
    public VideoSnapshotAggregator(ArrayList snapshotList, VideoUrlResponse responseAccumulator, int expectedCount, RequestCallback callback) {
        this.snapshotList = snapshotList;
        this.responseAccumulator = responseAccumulator;
        this.expectedCount = expectedCount;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        // Every answer adds one entry, whatever its outcome.
        this.snapshotList.add(Integer.valueOf(1));
        responseAccumulator.getSnapShotList().add(((VideoUrlResponse) response).getVideoUrl());
        // The callback fires once this answer completes the batch.
        if (snapshotList.size() == expectedCount) {
            callback.onSuccess(responseAccumulator);
        }
    }

    @Override
    public final void onFailure(int requestId, Exception exception) {
        // Counts the answer without storing a URL, and notifies if it completes the batch.
        snapshotList.add(1);
        if (snapshotList.size() == expectedCount) {
            callback.onSuccess(responseAccumulator);
        }
    }

    @Override
    public final void onError(int requestId, ApiFailedException exception) {
        snapshotList.add(1);
        if (snapshotList.size() == expectedCount) {
            callback.onSuccess(responseAccumulator);
        }
    }
}
