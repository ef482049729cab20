/*
 * Turns the result of a media delete call into a success or failure on the given RequestCallback.
 * onSuccess checks the media ids carried by the EventDeleteRequest against the response's
 * capturedErrors. Any match, transport failure or message is reported as a failure under the
 * request's apiKey. Otherwise the callback receives an EventDeleteResponse built from the
 * request's position.
 */
package app.media.request

import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.camera.model.ClipsDeleteResponse
import app.camera.model.EventDeleteResponse
import app.events9.PublishingCallback
import app.request6.EventDeleteRequest
import callback.RetryCallback
import com.caldeto.tc2.core.data.model.BaseRequestModel

class MediaListRequest internal constructor(
    requestCode: Int,
    private val mediaResponse: EventDeleteRequest?,
    callback: PublishingCallback,
    private val request: BaseRequestModel
) : RetryCallback<ClipsDeleteResponse?>(requestCode) {
    /**
     * Holds the PublishingCallback as a RequestCallback, and only onSuccess and onFailure are
     * called on it.
     */
    private val callback: RequestCallback = callback

    override fun onSuccess(result: ClipsDeleteResponse?) {
        val response = result

        val mediaIds = ArrayList<String>()
        // Ids are copied only when every level is non-null and the list is non-empty; otherwise
        // the list stays empty and no failure can be found.
        if (null != mediaResponse && null != mediaResponse.customInfo &&
            null != mediaResponse.customInfo.mediaIds && mediaResponse.customInfo.mediaIds
                .isNotEmpty()
        ) {
            mediaIds.addAll(mediaResponse.customInfo.mediaIds)
        }
        response?.let { resp ->
            var isFailureFound = false
            // Stops at the first id that has a captured error; for ids [a, b] with an error only
            // for b, the loop ends on its second pass.
            for (mediaId in mediaIds) {
                val failure = resp.data?.capturedErrors?.firstOrNull { it.mediaId == mediaId }
                failure?.let {
                    isFailureFound = true
                }
                if (isFailureFound) break
            }
            if (isFailureFound) {
                // error in delete request
                val apiFailedException = VideoUrlHelper.VideoUrlRequestModel()
                callback.onFailure(request.apiKey, apiFailedException)
            } else { // success of delete request
                val eventDeleteResponse = EventDeleteResponse(mediaResponse!!.position)
                callback.onSuccess(eventDeleteResponse)
            }
        } ?: run { // success of delete request
            val eventDeleteResponse = EventDeleteResponse(mediaResponse!!.position)
            callback.onSuccess(eventDeleteResponse)
        }
    }

    override fun onFailure(t: ApiFailedException) {
        // Both failure paths discard the cause and send a new VideoUrlRequestModel built with no
        // arguments.
        callback.onFailure(request.apiKey, VideoUrlHelper.VideoUrlRequestModel())
    }

    override fun onMessage(errorMessage: String?) {
        callback.onFailure(request.apiKey, VideoUrlHelper.VideoUrlRequestModel())
    }
}
