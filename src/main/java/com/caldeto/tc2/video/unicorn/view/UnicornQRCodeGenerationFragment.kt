/*
 * An enrollment step that generates a setup QR code and moves on once the image exists. The view
 * shows the instruction image and text given at construction. generateQrCode shows progress and
 * calls a ConfigController that is built on first use with this fragment and the
 * EncryptionPresenter created in onCreateView. If it runs before onCreateView, that presenter is
 * still null. The setBitmap callback stores the image in the step's arguments and navigates to
 * verification. A failure broadcast opens a retry dialog, but the receiver is registered only
 * between onResume and onPause.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.camera.setup.BleWifiSetupHandler
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import app.camera.presenter.EncryptionPresenter
import qrcode.QrCodeListener
import app.qrcode.ConfigController
import app.settings2.AppSettings
import java.util.Objects

/**
 * Generates the setup QR code and shows the scan instructions for it.
 */
open class UnicornQRCodeGenerationFragment(@DrawableRes private val imageResId: Int,
                                           @StringRes private val textResId: Int
) : UnicornBaseEnrollmentFragment(), QrCodeListener {
    /**
     * Built from this class, so subclasses also log under this name.
     */
    private val tag: String = UnicornQRCodeGenerationFragment::class.java.simpleName

    private var qrCodeGenerator: EncryptionPresenter? = null
    /**
     * Non-null only between onResume and onPause.
     */
    private var failureReceiver: QrCodeFailureReceiver? = null
    /**
     * Null until setBitmap delivers an image.
     */
    private var qrCodeBitmap: Bitmap? = null

    /**
     * Built on the first generateQrCode and reused by later calls, including retries.
     */
    private var qrCodePresenter: ConfigController? = null
    private var instructionsImage: ImageView? = null
    private var descriptionView: TCTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_unicorn_camera_verification, container, false)

        val cameraEnrollmentActivity: CameraEnrollmentActivity? = activity as? CameraEnrollmentActivity

        cameraEnrollmentActivity?.setToolbarTitle(requireContext().getString(R.string.setup))
        qrCodeGenerator = EncryptionPresenter()
        // Results from the presenter are reported back to this fragment.
        qrCodeGenerator!!.view = this

        instructionsImage = view.findViewById(R.id.ivQRCodeInstructions)
        descriptionView = view.findViewById(R.id.tvDescription)

        instructionsImage?.setImageResource(imageResId)
        descriptionView?.text = requireContext().getText(textResId)

        val hostContext = context
        // Throws when the fragment has no host; the result itself is not used.
        Objects.requireNonNull(hostContext)
        (hostContext as? DIYBaseActivity)?.setNavigationEnabled(true)
        return view
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume(). Clearing the field keeps a second call from
        // unregistering twice.
        failureReceiver?.let {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(it)
            failureReceiver = null
        }
    }

    override fun showQrCodeErrorDialog() {
        // Progress from the failed attempt is cleared before the dialog appears.
        dismissProgressBar()

        ConfirmationDialogFragment().apply {
            setDialogContent(
                    this@UnicornQRCodeGenerationFragment.getString(R.string.msg_qr_code_failure),
                    this@UnicornQRCodeGenerationFragment.getString(R.string.msg_qr_code_failed_to_generate_if),
                    this@UnicornQRCodeGenerationFragment.getString(R.string.close),
                    this@UnicornQRCodeGenerationFragment.getString(R.string.retry),
                    object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    // Retry runs generation again through the same controller.
                    generateQrCode()
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                    // Close ends the connection held by the shared BleWifiSetupHandler.
                    BleWifiSetupHandler.getInstance()!!.disconnect()
                }

                override fun describeContents(): Int {
                    return 0
                }

                // Nothing is written, so the listener carries no state in a parcel.
                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            })
        }.also {
            // Back and outside taps cannot dismiss it; only the two buttons close it.
            it.isCancelable = false
            if (!it.isAdded) {
                val activity = requireActivity()
                it.show(activity.supportFragmentManager, "showQRCodeErrorDialog")
            }
        }
    }

    override fun onResume() {
        // Any progress left from before the pause is cleared when the screen returns.
        dismissProgressBar()

        super.onResume()
        // A new receiver is made on each resume. The action string must match both the sender's
        // broadcast and the check in onReceive.
        failureReceiver = QrCodeFailureReceiver()
        LocalBroadcastManager.getInstance(context!!).registerReceiver(failureReceiver!!,
                IntentFilter("com.caldeto.tc2.QR_CODE_GENERATION_FAILURE"))
    }

    override fun setBitmap(bitmap: Bitmap?) {
        qrCodeBitmap = bitmap
        Log.d(tag, "setBitmapToBundle: $bitmap")

        // Runs before navigation so the next step's arguments already hold the bitmap.
        initArguments()

        dismissProgressBar()
        navigateTo("QR_CODE_VERIFICATION")
    }

    override fun initArguments() {
        super.initArguments()

        qrCodeBitmap?.let {
            // A null bitmap leaves the key absent.
            arguments.putParcelable("qr_code_bitmap_key", it)
        }
    }

    override fun isNavigationVisible(): Boolean {
        // The same setting value that hides navigation here makes onNext do nothing, so the two
        // checks must stay in step.
        return AppSettings.getInstance().connectTimeout != 4
    }

    override fun onNext() {
        if (AppSettings.getInstance().connectTimeout == 4) {
            return
        } else {
            // The setup connection is closed before moving on to camera setup.
            BleWifiSetupHandler.getInstance()!!.disconnect()

            navigateTo("CAMERA_SETUP")
        }
    }

    override fun goBack() {
        // Going back regenerates the code instead of leaving this step.
        generateQrCode()
    }

    fun generateQrCode() {
        showProgress(getString(R.string.msg_generating_qr_code))

        if (qrCodePresenter == null) {
            qrCodePresenter = ConfigController(this@UnicornQRCodeGenerationFragment,
                    qrCodeGenerator, this)
        }

        qrCodePresenter?.generateQrCode()
    }

    inner class QrCodeFailureReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Repeats the filter's action check, so other intents delivered here are ignored.
            if ("com.caldeto.tc2.QR_CODE_GENERATION_FAILURE" == intent.action) {
                showQrCodeErrorDialog()
            }
        }
    }
}
