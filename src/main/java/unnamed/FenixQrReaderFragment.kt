package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.video.camera.CustomCameraSource
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

/**
 * Reads the QR code on the Fenix camera's label with the phone's camera. The code holds one field
 * a line: a line with "MAC=..." and a line "C=..." with the registration code. A valid code is
 * stored for the registration (the MAC in AppSettings.email, the code in AppSettings.phone) and
 * the flow goes on to the camera set-up; an invalid one shows a dialog that leaves the screen.
 */
class FenixQrReaderFragment : UnicornBaseEnrollmentFragment(), SurfaceHolder.Callback {

    var cameraSource: CustomCameraSource? = null
    private var detector: BarcodeDetector? = null
    private var scanning = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fenix_qr_reader, container, false)
        val context = requireContext()
        val barcodeDetector = BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build()
        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                onBarcodes(detections.detectedItems)
            }

            override fun release() {
            }
        })
        detector = barcodeDetector
        val source = CameraSource.Builder(context, barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setAutoFocusEnabled(true)
            .build()
        cameraSource = CustomCameraSource(source)
        view.findViewById<SurfaceView>(R.id.camera_preview).holder.addCallback(this)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.scan_qr_code))
        registerFragment()
        return view
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
            return
        }
        scanning = true
        cameraSource?.startCamera(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopScanning(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CAMERA_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                view?.findViewById<SurfaceView>(R.id.camera_preview)?.holder?.let {
                    scanning = true
                    cameraSource?.startCamera(it)
                }
            } else {
                // Without the camera the code is typed in instead.
                navigateTo("ENTER_MAC_ID")
            }
        }
    }

    /** Runs on the detector's thread; one code at a time is read. */
    private fun onBarcodes(items: SparseArray<Barcode>) {
        if (!scanning || items.size() != 1) {
            return
        }
        val lines = items.valueAt(0).rawValue.split("\n")
        val macId = lines.firstOrNull { it.contains("MAC") }?.split("=")?.getOrNull(1)?.trim().orEmpty()
        val code = lines.firstOrNull { it.startsWith("C=") }?.split("=")?.getOrNull(1)?.trim().orEmpty()
        activity?.runOnUiThread {
            if (!scanning) return@runOnUiThread
            stopScanning(this)
            if (MAC_ID.matches(macId) && code.isNotEmpty()) {
                AppSettings.getInstance().email = macId.replace(":", "").replace("-", "").uppercase()
                AppSettings.getInstance().phone = code
                navigateTo("CAMERA_SETUP")
            } else if (context != null) {
                showConfirmationDialog(getString(R.string.incorrect_scan), getString(R.string.msg_the_scanned),
                    null, getString(R.string.try_again), { navigateBack() }, null)
            }
        }
    }

    /** Leaves the reader for the screen before it (the toolbar's back, onNext in these steps). */
    fun navigateBack() {
        onNext()
    }

    override fun onDestroyView() {
        stopScanning(this)
        detector?.release()
        detector = null
        super.onDestroyView()
    }

    companion object {
        private const val CAMERA_REQUEST = 113
        private val MAC_ID = Regex("^[0-9A-Fa-f]{2}([:-]?[0-9A-Fa-f]{2}){5}$")

        @JvmStatic
        fun stopScanning(fragment: FenixQrReaderFragment) {
            fragment.scanning = false
            fragment.cameraSource?.stopCamera()
        }
    }
}
