package camerastatus

import com.caldeto.tc2.core.data.model.BaseResponseModel

/**
 * Receives the camera events (privacy, snapshot ready, online/offline) that the event stream
 * broadcasts.
 */
interface CameraEventListener {
    fun onEvent(model: BaseResponseModel)
}
