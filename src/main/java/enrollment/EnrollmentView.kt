package enrollment

import app.subscription.SubscriptionCallback
import com.caldeto.tc2.core.data.model.BaseResponseModel

/**
 * The screen that shows a freshly enrolled partner camera: its presenter sends the camera's
 * requests to the screen's callback and asks it to redraw the camera's status.
 */
interface EnrollmentView {

    fun getSubscriptionCallback(): SubscriptionCallback

    /** A reply of the screen's requests; the screen handles those of its own keys. */
    fun handleResponse(response: BaseResponseModel) {}

    fun refreshCameraStatus()

    fun onLiveViewClick()
}
