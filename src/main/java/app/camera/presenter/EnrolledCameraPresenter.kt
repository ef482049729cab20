package app.camera.presenter

import app.video.layout.ConnectionState
import app.video.layout.FirmwareUpgradeState
import com.caldeto.tc2.video.model.camera.EdiMaxCamera
import enrollment.EnrollmentView

/** Presenter of the enrolled-camera preview: holds the screen and judges the camera's state. */
class EnrolledCameraPresenter {

    lateinit var mEnrollView: EnrollmentView

    fun attachView(view: EnrollmentView) {
        mEnrollView = view
    }

    /** An offline camera can't be set up further, unless it is only away for a firmware upgrade. */
    fun isOfflineAndNotUpgrading(camera: EdiMaxCamera): Boolean {
        val configuration = camera.camera?.device?.configuration
        return configuration?.connectionState != ConnectionState.Online &&
            configuration?.firmware?.upgradeState != FirmwareUpgradeState.Upgrading
    }
}
