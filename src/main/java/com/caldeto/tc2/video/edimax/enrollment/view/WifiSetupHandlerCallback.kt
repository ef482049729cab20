/*
 * Handles Handler messages for two set-up screens, chosen by which. With 0, every message starts
 * QR generation for the camera verification fragment through a ConfigController built from that
 * fragment and its presenter; the message contents are ignored. Any other value maps codes 111 to
 * 114 on the Wi-Fi add-network screen to a success navigation or one of three failure dialogs.
 * Each outcome is tagged as an analytics event with the time since the page was shown.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import app.util.AppHelper
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import app.camera.presenter.EncryptionPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.AppUtils
import kotlin.jvm.internal.Ref
import app.qrcode.ConfigController
import app.qrcode.QrCodeGenerationTask
import app.ui.BaseDiyFragment
import unnamed.GeneratedOutlineSupport
import wifisetup.WifiAddNetworkFragment

class WifiSetupHandlerCallback(
    val owner: BaseDiyFragment,
    val which: Int
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return when (which) {
            0 -> {
                val fragment = owner as EdimaxCameraVerificationFragment

                // getPresenter reads a lateinit field set in onCreateView, so a message sent
                // before the view exists throws. The cast accepts null but throws for any other
                // presenter type.
                val cn = ConfigController(
                    fragment,
                    fragment.getPresenter() as EncryptionPresenter?,
                    fragment
                )

                val bitmapRef = Ref.ObjectRef<Bitmap?>()
                cn.generateQrCode()

                true
            }
            else -> {
                val fragment = owner as WifiAddNetworkFragment

                // On a hidden screen the message is consumed and nothing else happens, not even
                // dismissing progress.
                if (fragment.getIsVisible()) {
                    // Each case dismisses progress again. This first call also covers codes
                    // outside 111 to 114, which otherwise do nothing.
                    fragment.dismissProgressBar()
                    when (msg.what) {
                        111 -> {
                            fragment.dismissProgressBar()
                            // Success is tagged with "Add Network" as the selection type and the
                            // elapsed time. The arguments are then refreshed before navigating.
                            AppHelper.tagEvent(
                                fragment.requireContext(),
                                "Wifi Connection Success",
                                GeneratedOutlineSupport.twoEntryMap(
                                    "Wifi Type Selection",
                                    "Add Network",
                                    "Duration",
                                    AppUtils.elapsedSince(fragment.pageViewTime)
                                )
                            )
                            fragment.initArguments()
                            fragment.navigateTo("PANEL_SETUP_WIFI_SUCCESS")
                        }
                        112 -> {
                            fragment.dismissProgressBar()
                            // Code 112 is logged as an incorrect password and shows the Wi-Fi
                            // failure dialog.
                            AppHelper.tagWifiConnectionFailure(
                                fragment.requireContext(),
                                "Incorrect Password",
                                AppUtils.elapsedSince(fragment.pageViewTime)
                            )
                            fragment.showConfirmationDialog(
                                "WifiFailedAlertTag",
                                fragment.getString(R.string.msg_wifi_setup_failure),
                                fragment.getString(R.string.wifi_failure_error),
                                fragment.getString(R.string.ok),
                                null,
                                false
                            )
                        }
                        113 -> {
                            fragment.dismissProgressBar()
                            AppHelper.tagWifiConnectionFailure(
                                fragment.requireContext(),
                                "Timeout",
                                AppUtils.elapsedSince(fragment.pageViewTime)
                            )
                            // Only the timeout dialog passes a retry label; the other failure
                            // dialogs pass null there and show OK alone.
                            fragment.showConfirmationDialog(
                                "TimeoutAlertTag",
                                fragment.getString(R.string.timeout),
                                fragment.getString(R.string.timeout_error),
                                fragment.getString(R.string.ok),
                                fragment.getString(R.string.retry),
                                false
                            )
                        }
                        114 -> {
                            fragment.dismissProgressBar()
                            AppHelper.tagWifiConnectionFailure(
                                fragment.requireContext(),
                                "Device disconnected",
                                AppUtils.elapsedSince(fragment.pageViewTime)
                            )
                            fragment.showConfirmationDialog(
                                "BleDisconnectedAlertTag",
                                fragment.getString(R.string.bluetooth),
                                fragment.getString(R.string.bluetooth_conn_error),
                                fragment.getString(R.string.ok),
                                null,
                                false
                            )
                        }
                    }
                }
                // Returned for visible and hidden screens alike, so the Handler never treats a
                // message as unhandled.
                true
            }
        }
    }
}
