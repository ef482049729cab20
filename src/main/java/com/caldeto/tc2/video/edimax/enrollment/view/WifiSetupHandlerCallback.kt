package com.caldeto.tc2.video.edimax.enrollment.view

import analytics.AnalyticsUtils
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import app.camera.presenter.EncryptionPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import coroutines.CoroutineBuilders
import kotlin.jvm.internal.Ref
import app.qrcode.ConfigController
import app.qrcode.QrCodeGenerationTask
import app.ui.BaseDiyFragment
import unnamed.SdkHelpers
import wifisetup.WifiAddNetworkFragment

/**
 * One callback serves two screens, chosen by which. With 0 the owner must be
 * EdimaxCameraVerificationFragment; with any other value it must be WifiAddNetworkFragment. A
 * mismatch throws ClassCastException.
 */
class WifiSetupHandlerCallback(
    val owner: BaseDiyFragment,
    val which: Int
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return when (which) {
            0 -> {
                val fragment = owner as EdimaxCameraVerificationFragment

                val cn = ConfigController(
                    fragment,
                    fragment.getPresenter() as EncryptionPresenter?,
                    fragment
                )

                val bitmapRef = Ref.ObjectRef<Bitmap?>()
                CoroutineBuilders.launch(cn.scheduler, null, QrCodeGenerationTask(bitmapRef, cn, null), 3)

                true
            }
            else -> {
                val fragment = owner as WifiAddNetworkFragment

                // Messages that arrive while the screen is hidden are dropped, but they are still
                // reported as handled.
                if (fragment.getIsVisible()) {
                    fragment.dismissProgressBar()
                    // 111 means success, 112 a wrong password, 113 a timeout (the dialog offers
                    // retry) and 114 a BLE disconnect. Any other code only dismisses the progress
                    // bar.
                    when (msg.what) {
                        111 -> {
                            fragment.dismissProgressBar()
                            AnalyticsUtils.trackEvent(
                                fragment.v7(),
                                "Wifi Connection Success",
                                SdkHelpers.attributesOf(
                                    "Wifi Type Selection",
                                    "Add Network",
                                    "Duration",
                                    DeviceUtils.getDuration(fragment.startTime)
                                )
                            )
                            // The navigation bundle must be filled before navigating.
                            fragment.initArguments()
                            fragment.navigateTo("PANEL_SETUP_WIFI_SUCCESS")
                        }
                        112 -> {
                            fragment.dismissProgressBar()
                            AnalyticsUtils.trackWifiSetupFailure(
                                fragment.v7(),
                                "Incorrect Password",
                                DeviceUtils.getDuration(fragment.startTime)
                            )
                            fragment.showConfirmationDialog(
                                "WifiFailedAlertTag",
                                fragment.M6(R.string.msg_wifi_setup_failure),
                                fragment.M6(R.string.wifi_failure_error),
                                fragment.M6(R.string.ok),
                                null,
                                false
                            )
                        }
                        113 -> {
                            fragment.dismissProgressBar()
                            AnalyticsUtils.trackWifiSetupFailure(
                                fragment.v7(),
                                "Timeout",
                                DeviceUtils.getDuration(fragment.startTime)
                            )
                            fragment.showConfirmationDialog(
                                "TimeoutAlertTag",
                                fragment.M6(R.string.timeout),
                                fragment.M6(R.string.timeout_error),
                                fragment.M6(R.string.ok),
                                fragment.M6(R.string.retry),
                                false
                            )
                        }
                        114 -> {
                            fragment.dismissProgressBar()
                            AnalyticsUtils.trackWifiSetupFailure(
                                fragment.v7(),
                                "Device disconnected",
                                DeviceUtils.getDuration(fragment.startTime)
                            )
                            fragment.showConfirmationDialog(
                                "BleDisconnectedAlertTag",
                                fragment.M6(R.string.bluetooth),
                                fragment.M6(R.string.bluetooth_conn_error),
                                fragment.M6(R.string.ok),
                                null,
                                false
                            )
                        }
                    }
                }
                true
            }
        }
    }
}
