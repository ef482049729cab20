/*
 * Shows the enrollment QR code for a device to scan and listens for BLE setup events while the
 * screen is visible. The bitmap comes from the fragment arguments. A seek bar sets the window
 * brightness. A 60-second countdown runs between onResume and onPause. When command 13 arrives,
 * success is logged and message 2 goes to a handler backed by UnicornSetupMessageHandler. QR
 * verification errors instead show a dialog that cannot be cancelled.
 */
package app.unicorn.ui

import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.SeekBar
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.VerificationErrorDialogListener
import app.camera.presenter.EncryptionPresenter
import app.camera.setup2.WifiNetworkSetupFragment
import app.settings2.AppSettings
import app.video.KibanaLogManager
import ble.BleConnectionState
import ble.BleErrorCode
import ble.BleMode
import ble.wifisetup.BleErrorListener
import app.camera.setup.BleWifiSetupHandler
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import java.util.ArrayList
import java.util.UUID

/**
 * Open so that subclasses can override navigateAfterQrScan. It registers itself as the
 * BleWifiSetupHandler view in onResume to receive the BleErrorListener callbacks.
 */
open class QrCodeFragment : UnicornBaseEnrollmentFragment(), BleErrorListener {
    private val logTag = QrCodeFragment::class.java.simpleName
    /**
     * Brightness on the 0..255 scale. It is read from the system setting when the view is created,
     * and the seek bar listener keeps it at 20 or above.
     */
    private var brightness = 0
    private var qrCodeIcon: ImageView? = null
    private var contentResolver: ContentResolver? = null
    private var window: Window? = null
    private var brightnessSeekBar: SeekBar? = null
    internal var countDownTimer: CountDownTimer? = null
    /**
     * The countdown lasts 60000 ms and ticks every 1000 ms, so it ticks once a second for one
     * minute.
     */
    internal val timeoutMillis = 60000L
    internal val intervalMillis = 1000L
    private val brightnessListener = BrightnessListener()
    private var qrCodeBitmap: Bitmap? = null
    /**
     * The Handler binds to the looper of the thread that builds the fragment and passes its
     * messages to UnicornSetupMessageHandler with mode 1.
     */
    private val messageHandler = Handler(UnicornSetupMessageHandler(this, 1))
    var activeDialog: ConfirmationDialogFragment? = null
    /**
     * Created on the first verification error and reused after that, so repeated errors refill one
     * dialog instead of stacking new ones.
     */
    private var verificationErrorDialog: ConfirmationDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is missing; setImageBitmap in onStart then leaves the icon empty.
        qrCodeBitmap = arguments?.getParcelable("qr_code_bitmap_key")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_unicorn_qrcode, container, false)
        AppSettings.getInstance().panelCode
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.setup))
        val encryptPresenter = EncryptionPresenter()
        encryptPresenter.view = this
        qrCodeIcon = rootView?.findViewById(R.id.qrcode_icon)
        brightnessSeekBar = rootView?.findViewById(R.id.brightness_seekbar)
        brightnessSeekBar?.setOnSeekBarChangeListener(brightnessListener)
        contentResolver = activity!!.contentResolver
        window = activity!!.window
        // The seek bar range matches the 0..255 system brightness scale, so the stored setting can
        // be used directly as the progress.
        brightnessSeekBar?.max = 255
        brightnessSeekBar?.keyProgressIncrement = 1
        // If the system has no brightness setting, the field and the seek bar keep their previous
        // values.
        try {
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            brightnessSeekBar?.progress = brightness
        } catch (e: Settings.SettingNotFoundException) {
            e.message
        }
        return rootView
    }

    override fun isNavigationVisible(): Boolean =
        when (AppSettings.getInstance().connectTimeout) {
            4 -> false
            else -> true
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here as well as in onPause, so the timer cannot fire after the view is gone.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        val setupHandler = BleWifiSetupHandler.factory.getInstance()!!
        toString()
        setupHandler.view = this
        countDownTimer?.start()
    }

    override fun onStart() {
        super.onStart()
        qrCodeIcon?.setImageBitmap(qrCodeBitmap)
        dismissProgressBar()
        LatencyTracker.startTimer("QR Code Scan")
        // A fresh timer is made on each start, started in onResume and cancelled in onPause, so
        // coming back restarts the full 60 seconds.
        countDownTimer = QrScanCountdownTimer(
            this,
            timeoutMillis,
            intervalMillis
        )
    }

    override fun onPause() {
        super.onPause()
        val diyActivity = (activity as DIYBaseActivity?)!!
        diyActivity.nextButton.text = diyActivity.getString(R.string.next)
        countDownTimer?.cancel()
    }

    override fun onNext() {
        when {
            AppSettings.getInstance().connectTimeout == 4 -> return
            else -> navigateTo("QR_CODE_INSTRUCTION")
        }
    }

    override fun getHelpRes(): Int = 8

    override fun goBack() {}

    private inner class BrightnessListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress is held at a floor of 20, so progress 5 gives brightness 20 and progress
            // 120 stays 120.
            if (progress <= 20) brightness = 20
            else brightness = progress
            Settings.System.getInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                brightness
            )
            val layoutParams = window?.attributes
            // Window brightness takes 0..1, so 20 gives 20/255 ≈ 0.078 and 255 gives 1.0. This
            // changes only this window, not the system setting.
            layoutParams?.screenBrightness = (brightness / 255.toDouble()).toFloat()
            window?.setAttributes(layoutParams)
        }
    }

    /**
     * Reports the latency measured from the QR Code Scan timer started in onStart, then moves on.
     * When connectTimeout is 5 it goes to the connectivity screen; otherwise it shows
     * WifiNetworkSetupFragment as a DIYBaseActivity step.
     */
    open fun navigateAfterQrScan() {
        context?.let { LatencyTracker.reportLatency(it, "QR Code Scan") }
        if (AppSettings.getInstance().connectTimeout == 5) navigateTo("CONNECTIVITY_SCREEN") else (activity as DIYBaseActivity).showStep(
            WifiNetworkSetupFragment()
        )
    }

    override fun onServicesReady() {}

    override fun onDevicesFound(devices: List<BleDevice>) {
    }

    override fun onStateChanged(mode: BleMode?, connectionState: BleConnectionState?) {
        if (connectionState == BleConnectionState.DisConnected) {
            val email: String = AppSettings.getInstance().email ?: ""
            KibanaLogManager.logEventWithDefaults(
                "BT_COMMUNICATION_QR_CODE",
                email,
                "FAILED_CONNECTION"
            )
        }
    }

    override fun onError(errorCode: BleErrorCode) {
        when {
            // An authentication failure and a scanning error lead to the same verification failure
            // dialog; every other error code is ignored.
            BleErrorCode.QRAuthenticationFailedErrorCode == errorCode || BleErrorCode.QRScanningErrorCode == errorCode -> {
                LogUtils.log("UnicornDoorbell - Authentication Failed")
                val email: String = AppSettings.getInstance().email ?: ""
                KibanaLogManager.logEventWithDefaults(
                    "BT_COMMUNICATION_QR_CODE",
                    email,
                    "FAILED_VERIFICATION"
                )
                // Any other active dialog is dismissed first so the two do not overlap.
                activeDialog?.dialog?.run {
                    if (isShowing) {
                        activeDialog?.dismiss()
                    }
                }
                when {
                    verificationErrorDialog == null -> verificationErrorDialog =
                        ConfirmationDialogFragment()
                }
                verificationErrorDialog?.setDialogContent(
                    getString(R.string.verification_failure),
                    getString(R.string.msg_camera_failed_to),
                    null,
                    getString(R.string.close),
                    VerificationErrorDialogListener(this)
                )
                // The dialog cannot be cancelled, so it closes only through the close button
                // handled by VerificationErrorDialogListener.
                verificationErrorDialog?.isCancelable = false
                // The isAdded check keeps the same fragment from being shown twice, which the
                // fragment manager rejects with an exception.
                if (verificationErrorDialog?.isAdded != true) verificationErrorDialog?.show(
                    requireActivity().supportFragmentManager,
                    "UnicornVerificationErrorDialog"
                )
            }

            else -> errorCode.toString()
        }
    }

    override fun onDataReceived(command: Int, characteristic: UUID?, data: ByteArray?) {
        when (command) {
            // Command 13 is the only one acted on: it logs success and sends message 2 to the
            // message handler.
            13 -> {
                val email: String = AppSettings.getInstance().email ?: ""
                KibanaLogManager.logSuccess("BT_COMMUNICATION_QR_CODE", email)
                messageHandler.sendEmptyMessage(2)
            }
        }
    }

    override fun onUnhandledWrite(mode: UUID?, state: BleMode?) {
    }

    override fun onNetworksFound(networks: ArrayList<RawWiFiNetwork>?) {
    }

}
