package app.media.request

import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.camera2.q_2
import app.network.RetrofitClients
import bv.c0_2
import bv.p0_2
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest
import com.caldeto.tc2.network.ipvideo.IVideoRestManager
import exception.CacheClearedException
import app.util.a_2
import app.adapter.z0_2
import yr.m_2

class VideoUrlHelper : z0_2() {
    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun fetchVideoEventUrl(callback: RequestCallback, request: BaseRequestModel) {
            // Throws ClassCastException unless request is a VideoUrlRequest.
            val videoUrlRequest = request as VideoUrlRequest

            var manager: IVideoRestManager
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

            // The result arrives asynchronously in VideoEventUrlRequest, which carries
            // request.apiKey and callback.
            response.enqueue(
                VideoEventUrlRequest(
                    request.apiKey,
                    callback,
                    request,
                    videoUrlRequest
                )
            )
        }

        @JvmStatic
        fun fetchVideoUrl(callback: RequestCallback, request: BaseRequestModel) {
            val videoUrlRequest = request as VideoUrlRequest

            val deviceId = videoUrlRequest.eventRecord.deviceId
            val mediaId = videoUrlRequest.eventRecord.mediaId
            // Results reach callback only through this wrapper, which also holds the original
            // request.
            val callbackWrapper = VideoUrlPassthroughCallback(
                videoUrlRequest, callback, request
            )
            m_2.o(a_2.v1(c0_2.a(p0_2.c)), null, q_2(deviceId, mediaId, callbackWrapper, null), 3)
        }
    }

    /**
     * The no-argument form gives code -1 and an empty message; deviceId stays 0 unless set.
     */
    class VideoUrlRequestModel : ApiFailedException {
        var deviceId: Long = 0L

        constructor() : super(-1, "")

        constructor(resultCode: Int?, error: String?) : super(resultCode, error)
    }
}
