/*
 * Routes Handler messages to one of three screens, chosen once by the constructor's mode. Mode 0
 * acts on what codes 2 and 3 from the QR code screen. On 2 it builds an enroll request from stored
 * settings and sends it through RequestManager; on 3 it shows a verification error. Mode 1 draws
 * the stored snapshot bytes on the enrolled camera screen. Any other mode hands the message
 * unchanged to the panel list fragment's own handler. The target must be of the type its mode
 * casts to, or the cast throws ClassCastException.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.view.View
import app.ui.BaseDiyFragment
import app.streaming.callback.CameraRequestHandler
import com.caldeto.tc2.core.data.model.request.camera.EnrollPartnerCameraRequest
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.wifisetup.presentation.discovery.PanelListFragment
import app.camera.presenter.CameraEnrollPresenter
import app.subscription.RequestManager
import app.settings2.AppSettings

/**
 * Handler callback that dispatches messages to the fragment chosen by mode:
 * QR code enrollment, enrolled camera snapshot, or panel list.
 */
class EnrollmentMessageHandler(val target: BaseDiyFragment, val mode: Int) : Handler.Callback {


    /**
     * Always returns true, so the Handler treats every message as handled, even a what code that
     * no branch matches; such messages in modes 0 and 1 are dropped silently.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (mode) {
            0 -> {
                val fragment = target as EdimaxQRCodeFragment
                when (msg.what) {
                    2 -> { // success
                        LogUtils.log("Edimax - Token Access successful")
                        // Unregister receiver
                        fragment.unregisterScanFailureReceiver()

                        val presenter: CameraEnrollPresenter = fragment.presenter
                        // The settings are read each time code 2 arrives, so the request carries
                        // the values current at that moment.
                        val appSettings = AppSettings.getInstance()
                        val pin = appSettings.userName
                        val appVersion = appSettings.appVersion
                        val email = appSettings.email
                        val pc = appSettings.panelCode

                        // The suffix comes from the panel code. For example, "CA" gives
                        // "IPCAM-WOC2", and any value other than the three listed gives
                        // "IPCAM-WIC2".
                        var activitySource = "IPCAM-"
                        when (pc) {
                            "C0" -> activitySource += "WOC1"
                            "C1" -> activitySource += "WIC1"
                            "CA" -> activitySource += "WOC2"
                            else -> activitySource += "WIC2"
                        }

                        val request = EnrollPartnerCameraRequest(
                            10,
                            pin, appVersion, email, activitySource
                        )
                        // The outcome is delivered to presenter.view.subscriptionCallback, not to
                        // this handler.
                        RequestManager.makeRequest(
                            request,
                            CameraRequestHandler.getInstance(),
                            presenter.view.subscriptionCallback
                        )
                    }

                    3 -> {
                        // Failure does the same receiver cleanup as success, then removes the
                        // progress bar before the error is shown.
                        LogUtils.log("Edimax - Token Access failed")
                        // Unregister receiver
                        fragment.unregisterScanFailureReceiver()

                        // showing error message
                        fragment.dismissProgressBar()
                        fragment.showVerificationError()
                    }
                }
            }
            1 ->  {
                val fragment = target as EnrolledCameraFragment
                // While the fragment is hidden, nothing happens: the progress bar stays and no
                // image is drawn.
                if (fragment.getIsVisible()) {
                    fragment.dismissProgressBar()
                    // While the fragment is visible, the progress bar is dismissed for any
                    // message, but only what 101 leads to drawing.
                    if (msg.what == 101) {
                        // Null and empty snapshots are skipped; this check is what lets the size
                        // read with !! below pass.
                        if (fragment.snapshot?.isNotEmpty() == true) {
                            // No image is shown for a camera that the presenter reports as offline
                            // and not upgrading.
                            if (!fragment.presenter.isOfflineAndNotUpgrading(fragment.edimaxCamera))
                            {
                                // decodeByteArray returns null when the bytes are not a decodable
                                // image, and that null is passed on to the image view.
                                var bmp =
                                    BitmapFactory.decodeByteArray(
                                        fragment.snapshot,
                                        0,
                                        fragment.snapshot!!.size
                                    )
                                fragment.progressBar.visibility = View.GONE
                                fragment.snapshotImage.setImageBitmap(bmp)
                            }
                        }
                    }
                }
            }
            else -> {
                (target as PanelListFragment).messageHandler.dispatchMessage(msg)
            }

        }
        return true
    }
}
