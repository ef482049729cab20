package app.media.request;

import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest;

import app.callback2.RequestCallback;

/**
 * Entry points for the media URL requests of event videos and the failure they report.
 */
public final class VideoUrlManager {

    private VideoUrlManager() {
    }

    /**
     * Asks for the media URL of the request's event record (its device and media id); the
     * callback gets a ClipAndSnapshotUrlResponse or a failure.
     */
    public static void getMediaUrl(RequestCallback callback, VideoUrlRequest request) {
        VideoUrlHelper.fetchMediaVideoUrl(callback, request);
    }

    /**
     * A failed video URL request, with the id of the event record it was made for. Without a
     * result it carries code -1 and an empty message.
     */
    public static final class FailureInfo extends VideoUrlHelper.VideoUrlRequestModel {
        public long eventRecordId;

        public FailureInfo() {
            super();
        }

        public FailureInfo(Integer resultCode, String resultData) {
            super(resultCode, resultData);
        }
    }
}
