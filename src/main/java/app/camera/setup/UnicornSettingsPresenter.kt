/*
 * Holds the video settings view and polls the camera's device status with bounded retries.
 * fetchStausApiCall tries up to MAX_RETRIES times, ten seconds apart. It stops early when the
 * camera reports itself unregistered or the API answers 403, and in both cases it makes a call
 * with the alternate flag set and shows the loading state. sendSettingUpdate sends a device-id
 * request only after onSuccess has set a view.
 */
package app.camera.setup

import app.camera2.CamerasManager
import com.caldeto.tc2.core.data.model.Result
import app.webrtc.UnicornVideoView
import presenter.BaseAlarmPresenter
import apierror.ApiFailedException
import app.streaming.callback.CameraRequestHandler
import kotlinx.coroutines.delay
import app.camera.model.ManageFeedbackResponse
import app.subscription.RequestManager
import app.request6.DeviceIdRequest
import app.ui.base.BaseView

class UnicornSettingsPresenter : BaseAlarmPresenter() {

    private val tag = UnicornSettingsPresenter::class.java.simpleName
    private var view: UnicornVideoView? = null

    companion object {
        const val RETRY_DELAY_MS = 3000L
        const val MAX_RETRIES = 3
    }

    override fun onSuccess(resultObject: Any?) {
        // An unchecked as-cast: it throws ClassCastException if resultObject is non-null but not a
        // UnicornVideoView.
        view = resultObject as UnicornVideoView?
    }

    override fun getView(): BaseView? = view

    // Polls the device status; the last attempt uses the alternate call
    suspend fun fetchStausApiCall(settingType: Int) {
        var useAlternateApi = false
        // With MAX_RETRIES 3, i runs 1, 2, 3. A success at i = 2 sets the flag for attempt 3, and
        // a success at i = 3 hides the loading view and returns. Other results wait ten seconds
        // and try again.
        for (i in 1 until MAX_RETRIES + 1) {
            val result = CamerasManager.instance
                .getDeviceStatus2(settingType, useAlternateApi)

            when (result) {
                is Result.Success -> {
                    // Throws if a success carries anything other than a ManageFeedbackResponse.
                    val responseMessage = (result.data as ManageFeedbackResponse).message
                    if (responseMessage != null && responseMessage.contains(
                            "Unregistered",
                            ignoreCase = true
                        )
                    ) {
                        // The result of this extra alternate call is discarded, and the call is
                        // skipped if the current attempt already used the alternate API.
                        if (!useAlternateApi) {
                            CamerasManager.instance
                                .getDeviceStatus2(settingType, true)
                        }
                        delay(RETRY_DELAY_MS)
                        view?.showStreamLoading()
                        return
                    }
                    if (i == MAX_RETRIES - 1) {
                        useAlternateApi = true
                    } else if (i >= MAX_RETRIES) {
                        view?.hideStreamLoading()
                        return
                    }
                }

                is Result.Error -> {
                    if (result.exception is ApiFailedException &&
                        (result.exception as ApiFailedException).resultCode == 403
                    ) {
                        CamerasManager.instance
                            .getDeviceStatus2(settingType, true)
                        view?.showStreamLoading()
                        return
                    }
                }

                else -> Unit
            }

            delay(10000L)
        }
    }

    fun sendSettingUpdate(settingId: Int) {
        val deviceId = settingId.toString()
        if (view == null) return

        val request = DeviceIdRequest(deviceId)
        val handler = CameraRequestHandler.getInstance()
        RequestManager.makeRequest(request, handler, view!!.getStreamView())
    }
}
