package app.camera.presenter

import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxWifiHost

/** Presenter of the camera set-up's notification step: the step's requests report to its view. */
class SetupNotificationPresenter {

    lateinit var mNotificationView: EdimaxWifiHost

    fun attachView(view: EdimaxWifiHost) {
        mNotificationView = view
    }
}
