/*
 * Reads barcode detections from the vision detector, records QR as the setup method, and when one
 * code is present splits its text into lines, takes the trimmed text after "=" from the first line
 * containing "MAC" and the first starting with "C=", and posts both with the fragment to the UI
 * thread.
 */
package unnamed

import camerasetup.CameraSetupData
import com.google.android.gms.vision.barcode.Barcode

class BarcodeProcessor(val fragment: FenixQrReaderFragment) : fl.b_2.b_3<Barcode> {

    override fun a(detections: fl.b_2.a_2<Barcode>) {
        val items = detections.a
        CameraSetupData.getInstance().setupMethod = "QR"

        // Frames with zero or several codes dispatch nothing.
        if (items.size() == 1) {
            val rawValue = items.valueAt(0).rawValue
            // The payload holds one field per line: a MAC line and a "C=" registration code line
            val parts = rawValue.split("\n")

            val macIdPart = parts.firstOrNull { it.contains("MAC") }
            val regCodePart = parts.firstOrNull { it.startsWith("C=") }

            // Example: "MAC=AA:BB\nC= 1234 " gives "AA:BB" and "1234"; a missing line or one
            // without "=" gives "".
            val macId = macIdPart?.let { part ->
                part.split("=").getOrNull(1)
            }?.let { it.trim() } ?: ""

            val regCode = regCodePart?.let { part ->
                part.split("=").getOrNull(1)
            }?.let { it.trim() } ?: ""

            val activity = fragment.activity
            // With no attached activity the result is dropped.
            activity?.runOnUiThread(MultiActionRunnable(0, macId, regCode, fragment))
        }
    }

    override fun release() {
    }
}
