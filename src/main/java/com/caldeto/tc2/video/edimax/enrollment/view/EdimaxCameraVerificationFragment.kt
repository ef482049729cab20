/*
 * Drives the camera-pairing step that produces a QR code from stored set-up values. goBack is the
 * entry point. If the settings instance, both tokens, the server URL and the salt are all present,
 * it builds the code at once. Otherwise it shows progress, arms a 90-second alarm that broadcasts
 * a failure intent, and listens for BLE records that can trigger generation through qrCodeHandler.
 * generatingQrCode, the PendingIntent and the failure receiver are re-armed in onResume and torn
 * down in onPause. onNext chooses the camera list or setup screen by device count.
 */
package com.caldeto.tc2.video.edimax.enrollment.view

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ble2.BleDataCallbacks
import ble.scan.BleScanResult
import app.camera.presenter.EncryptionPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import diy.ble.DIYManagerFactory
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvp.Presenter
import app.qrcode.QrCodeGenerator
import app.settings2.SettingsException
import app.settings2.AppSettings
import app.ui.BaseDiyFragment
import qrcode.QrCodeListener

class EdimaxCameraVerificationFragment : BaseDiyFragment(), QrCodeListener {

    private val tag = EdimaxCameraVerificationFragment::class.java.simpleName
    private lateinit var presenter: EncryptionPresenter
    /**
     * Replaced in onCreateView by the panel code, which may be null. The equals checks are
     * null-safe, so null selects no image and the C0 help text.
     */
    private var cameraType: String? = "C1"
    /**
     * Read from the arguments in onCreateView and written back by initArguments; its size decides
     * the next screen in onNext.
     */
    private var bleDevices: ArrayList<BleDevice>? = null
    /**
     * Set only by onQrCodeGenerated, then stored in the arguments under "qr_code_bitmap_key".
     */
    private var qrCodeBitmap: Bitmap? = null

    inner class QrCodeFailureReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.caldeto.tc2.QR_CODE_GENERATION_FAILURE" == intent.action) {
                showQrCodeError()
            }
        }
    }

    private var failureReceiver: QrCodeFailureReceiver? = null
    /**
     * Set while waiting for BLE data, or by record flag 10, and cleared only in onQrCodeGenerated.
     * While it is true, onResume restores the progress text and re-arms the timeout.
     */
    private var generatingQrCode = false
    /**
     * Created in goBack. onPause cancels its alarm but keeps it, and onResume sets a fresh
     * 90-second alarm, so a pause restarts the full window.
     */
    private var timeoutIntent: PendingIntent? = null

    /**
     * Each message starts a new QR generation and its contents are ignored. The Handler uses the
     * looper of the thread that builds the fragment.
     */
    private val qrCodeHandler = Handler(Handler.Callback {
        generateQrCode()
        true
    })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps fields such as generatingQrCode, bleDevices and
        // timeoutIntent when the activity is recreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_edimax_camera_verification,
            container, false
        )
        (requireActivity() as CameraEnrollmentActivity).setToolbarTitle(getString(R.string.pair_your_camera))
        presenter = EncryptionPresenter()
        presenter.view = this

        this.cameraType = AppSettings.getInstance().getPanelCode()

        val args = getArguments()
        if (args != null) {
            // Without arguments bleDevices stays null, which onNext treats like a single device.
            bleDevices = args.getParcelableArrayList("bluetooth_device_list")
        }

        val imageView = view.findViewById(R.id.camera_verification_image) as ImageView

        // C0 and CA share one image; any other code sets no image here.
        if (cameraType.equals("C0", ignoreCase = true) || cameraType.equals("CA", ignoreCase = true)) {
            imageView.setImageResource(R.drawable.camera_c0_barcodepair)
        } else if (cameraType.equals("C1", ignoreCase = true)) {
            imageView.setImageResource(R.drawable.camera_c1_barcodepair)
        } else if (cameraType.equals("C2", ignoreCase = true)) {
            imageView.setImageResource(R.drawable.camera_c2_barcodepair)
        }

        val helpText = view.findViewById(R.id.camera_verification_text) as TCTextView
        BaseFragment.setViewVisibility(helpText, View.VISIBLE)
        val helpMessage = requireContext().getText(R.string.msg_your_phone_will)
        val helpMessageC1C2Mid = requireContext().getText(R.string.msg_once_displayed_hold_infront_C1_C2_mid)
        val helpMessageC0Mid = requireContext().getText(R.string.msg_once_displayed_hold_parallel_C0_mid)
        val helpMessageC1C2End = requireContext().getText(R.string.msg_the_camera_will_C1_C2_end)
        val helpMessageC0End = requireContext().getText(R.string.msg_the_camera_will_blink)
        helpText.text = helpMessage
        // Only C1 and C2 get the C1/C2 wording; every other code, null included, gets the C0
        // wording.
        if (cameraType.equals("C1", ignoreCase = true) || cameraType.equals("C2", ignoreCase = true)) {
            helpText.append(helpMessageC1C2Mid)
            helpText.append(helpMessageC1C2End)
        } else {
            helpText.append(helpMessageC0Mid)
            helpText.append(helpMessageC0End)
        }
        return view
    }

    override fun onPendingResume() {
        dismissProgressBar()
    }

    override fun onPause() {
        super.onPause()
        // The receiver is registered on each resume and removed on each pause, through the same
        // attachedContext, so at most one is live.
        val receiver = this.failureReceiver
        if (null != receiver) {
            attachedContext?.unregisterReceiver(receiver)
            this.failureReceiver = null
        }

        // Cancelling the alarm stops the failure broadcast while paused; onResume re-arms it only
        // if generation is still pending.
        val alarmManager = context!!.getSystemService("alarm") as AlarmManager?
        val intent = timeoutIntent
        if (null != intent) {
            alarmManager?.cancel(intent)
        }
    }

    fun showQrCodeError() {
        dismissProgressBar()
        // Cancelable is false, so back and outside touches do not close the dialog; only OK does,
        // and no retry is offered.
        val dial = ConfirmationDialogFragment()
        // The listener type requires Parcelable members, which are implemented here with no data.
        val cl = object : ConfirmationDialogFragment.OkCancelListener {
            override fun onConfirm(di: DialogInterface) {
                di.dismiss()
            }

            override fun onCancel2(di: DialogInterface) {
                /* Do Nothing */
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }
        dial.setDialogContent(
            getString(R.string.msg_qr_code_generation),
            getString(R.string.msg_we_failed_to_generate),
            null,
            getString(android.R.string.ok),
            cl
        )
        dial.isCancelable = false
        if (!dial.isAdded) {
            dial.show(requireActivity().supportFragmentManager, "showQRCodeErrorDialog")
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the progress indicator and timeout when generation was still pending at the
        // last pause.
        if (this.generatingQrCode) {
            showProgress(getString(R.string.msg_generating_qr_code))
            val intent = timeoutIntent
            if (null != intent) {
                (context!!.getSystemService("alarm") as AlarmManager?)?.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 90000L,
                    intent
                )
            }
        }

        this.failureReceiver = QrCodeFailureReceiver()
        // The overload with an export flag exists only from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            attachedContext?.registerReceiver(
                this.failureReceiver,
                IntentFilter("com.caldeto.tc2.QR_CODE_GENERATION_FAILURE"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            attachedContext?.registerReceiver(
                this.failureReceiver,
                IntentFilter("com.caldeto.tc2.QR_CODE_GENERATION_FAILURE")
            )
        }
    }

    override fun onDestroy() {
        // Also removes the BLE listener when no flag-10 record arrived to remove it earlier.
        DIYManagerFactory.getDiyManager().removeCallbacks(cameraListener)
        super.onDestroy()
    }

    override fun getPresenter(): Presenter = presenter

    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * Added in goBack only when stored data is missing. Flag 10 marks generation as pending and
     * stops listening. Flag 11 posts an empty message to qrCodeHandler, which starts generation on
     * the handler's thread. Other flags are ignored.
     */
    private val cameraListener: BleDataCallbacks = object : BleDataCallbacks {
        override fun onRecordReceived(record: BleScanResult) {
            val flags = record.flags

            when (flags) {
                10 -> {
                    generatingQrCode = true
                    DIYManagerFactory.getDiyManager().removeCallbacks(this)
                }

                11 -> {
                    val serverUrl = AppSettings.getInstance().serverUrl
                    qrCodeHandler.sendEmptyMessage(DEFAULT_ARG)
                }
            }
        }

        override fun onIndexChanged(value: Int) {
            // 21 reports that QR code generation timed out
            if (value == 21) {
                showQrCodeError()
            }
        }
    }

    /** app.qrcode.ConfigController's result (WifiSetupHandlerCallback): the code, or null when it failed. */
    override fun setBitmap(bitmap: Bitmap?) {
        if (bitmap != null) onQrCodeGenerated(bitmap) else showQrCodeError()
    }

    override fun showQrCodeErrorDialog() {
        showQrCodeError()
    }

    fun onQrCodeGenerated(qrCodeBitmap: Bitmap) {
        // Cleared first so a later resume no longer restores progress or the timeout.
        generatingQrCode = false
        this.qrCodeBitmap = qrCodeBitmap
        // Devices and bitmap are in the arguments before the base goBack leaves this screen.
        initArguments()
        dismissProgressBar()
        super.goBack()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as DIYBaseActivity).setNextButtonText(getString(R.string.generate_qr_code))
    }

    override fun onStop() {
        super.onStop()
        // Restores the Next label that onStart replaced with the QR-code text.
        val diyActivity = requireActivity() as DIYBaseActivity
        diyActivity.nextButton.text = diyActivity.getString(R.string.next)
    }

    override fun initArguments() {
        super.initArguments()
        // If the fragment has no arguments bundle, nothing is stored.
        bleDevices?.let {
            arguments?.putParcelableArrayList("bluetooth_device_list", it)
        }
        qrCodeBitmap?.let {
            arguments?.putParcelable("qr_code_bitmap_key", it)
        }
    }

    override fun onNext() {
        // Clears every BLE callback, cameraListener included, before leaving.
        DIYManagerFactory.getDiyManager().clearCallbacks()
        // More than one device leads to the camera list, with devices and any bitmap in the
        // arguments. Zero, one or an unknown count goes straight to setup without rewriting the
        // arguments.
        if (bleDevices != null && bleDevices!!.size > 1) {
            initArguments()
            navigateTo("CAMERA_LIST")
        } else {
            navigateTo("CAMERA_SETUP")
        }
    }

    override fun goBack() {
        // Any one missing value takes the wait-for-data path.
        if (AppSettings.getInstance() == null || AppSettings.getInstance().deviceToken == null || AppSettings.getInstance().sessionToken == null
            || AppSettings.getInstance().serverUrl == null || AppSettings.getInstance().salt == null
        ) {
            showProgress(getString(R.string.msg_generating_qr_code))
            val failureIntent = Intent("com.caldeto.tc2.QR_CODE_GENERATION_FAILURE")
            // The same request code and an equal intent return the same PendingIntent, and setting
            // an alarm for it replaces the earlier one, so repeated taps do not stack timeouts.
            timeoutIntent = PendingIntent.getBroadcast(
                requireActivity(),
                DEFAULT_ARG,
                failureIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context!!.getSystemService("alarm") as AlarmManager

            // Reports a failure if the data for the QR code does not arrive within 90 seconds
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 90000L,
                timeoutIntent
            )

            // The listener is added after the alarm, so the timeout can fire while records are
            // still awaited; the receiver then shows the error.
            generatingQrCode = true
            DIYManagerFactory.getDiyManager().addCallbacks(cameraListener)
        } else {
            // With all values stored, the code is built at once and neither alarm nor listener is
            // used.
            generateQrCode()
        }
    }

    /**
     * Builds the QR code from the stored set-up data, encrypted with the stored key, off the main
     * thread; an empty or failed encoding shows the error.
     */
    private fun generateQrCode() {
        // Settings and context are read before launching, on the calling thread.
        val settings = AppSettings.getInstance()
        val context = attachedContext
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.Default) {
                try {
                    // Only SettingsException becomes null and the error dialog; other exceptions
                    // from encryption or bitmap creation are not caught here.
                    QrCodeGenerator.createQrBitmap(context, presenter.encrypt(settings.salt, settings.deviceToken, settings.sessionToken))
                } catch (e: SettingsException) {
                    null
                }
            }
            // This runs back on lifecycleScope's main dispatcher, so UI calls happen on the main
            // thread. If the lifecycle is destroyed first, the coroutine is cancelled and neither
            // branch runs.
            if (bitmap != null) onQrCodeGenerated(bitmap) else showQrCodeError()
        }
    }
}
