package app.camera.presenter

import apierror.ApiFailedException
import app.model.request.PartnerSettingRequest
import app.settings2.AppSettings
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import camera.response.CameraConfigModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import enrollmentview.EnrollmentListener

/**
 * Puts a newly enrolled partner camera into a partition: the camera's settings are read (key 78),
 * saved back with the chosen partition (key 79), and the view is told the outcome.
 */
class CameraSettingsPresenter : SubscriptionCallback {

    var view: EnrollmentListener? = null
    var selectedPartition = 0

    /** The enrolled camera's partner id, kept with the set-up data. */
    val deviceId: String?
        get() = AppSettings.getInstance().userName

    override fun onResponse(baseResponseModel: BaseResponseModel) {
        when (baseResponseModel.apiKey) {
            78 -> {
                val setting = (baseResponseModel as CameraConfigModel).partnerSetting
                if (setting == null) {
                    view?.onAssociateResult(false)
                    return
                }
                setting.setPartitionId(selectedPartition)
                RequestManager.makeRequest(PartnerSettingRequest(0, setting, null, deviceId),
                    CameraRequestHandler.getInstance(), this, false)
            }
            79 -> view?.onAssociateResult(true)
        }
    }

    override fun onError(apiKey: Int, exc: Exception?): Boolean {
        view?.onAssociateResult(false)
        return true
    }

    override fun onResult(apiKey: Int, apiFailedException: ApiFailedException?) {
        view?.onAssociateResult(false)
    }

    override fun onSubscribed(apiKey: Int) {}
}
