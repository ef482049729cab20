/*
 * Provides two static entry points that fetch a video URL for a VideoUrlRequest, along with the
 * failure type other callbacks report. fetchVideoEventUrl calls the REST service and hands the
 * result to a VideoEventUrlRequest. fetchMediaVideoUrl asks CamerasManager through a
 * VideoUrlPassthroughCallback. Both cast the incoming BaseRequestModel to VideoUrlRequest, so any
 * other type throws ClassCastException.
 */
package app.media.request

import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.camera2.CamerasManager
import app.network.RetrofitClients
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest
import com.caldeto.tc2.network.ipvideo.IVideoRestManager
import exception.CacheClearedException
import com.caldeto.tc2.core.data.model.response.video.VideoEventUrlRestResponse
import retrofit2.Callback

class VideoUrlHelper {
    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun fetchVideoEventUrl(callback: RequestCallback, request: BaseRequestModel) {
            val videoUrlRequest = request as VideoUrlRequest

            var manager: IVideoRestManager
            // If creating the service throws CacheClearedException, the method returns without
            // calling the callback, so the caller gets no answer.
            try {
                manager = RetrofitClients.createPrimaryService(IVideoRestManager::class.java)
            } catch (exception: CacheClearedException) {
                return
            }
            val response = manager.getVideoEventURL(
                videoUrlRequest.locationId,
                videoUrlRequest.eventRecord.eventRecordId,
                1.toString()
            )

            response.enqueue(
                VideoEventUrlRequest(
                    request.apiKey,
                    callback,
                    request,
                    videoUrlRequest
                ) as Callback<VideoEventUrlRestResponse?>
            )
        }

        @JvmStatic
        fun fetchMediaVideoUrl(callback: RequestCallback, request: BaseRequestModel) {
            val videoUrlRequest = request as VideoUrlRequest

            val deviceId = videoUrlRequest.eventRecord.deviceId
            val mediaId = videoUrlRequest.eventRecord.mediaId
            val callbackWrapper = VideoUrlPassthroughCallback(
                videoUrlRequest, callback, request
            )
            CamerasManager.getCameraVideoUrl(deviceId, mediaId, callbackWrapper)
        }
    }

    /**
     * An ApiFailedException subtype. Neither constructor sets deviceId, so it stays 0 unless
     * assigned afterwards.
     */
    open class VideoUrlRequestModel : ApiFailedException {
        var deviceId: Long = 0L

        constructor() : super(-1, "")

        constructor(resultCode: Int?, error: String?) : super(resultCode, error)
    }
}
