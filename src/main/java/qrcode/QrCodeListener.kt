package qrcode

import android.graphics.Bitmap

/**
 * Told the outcome of the set-up QR code's generation (see app.qrcode.ConfigController).
 */
interface QrCodeListener {
    /** The QR code to show; the camera reads its Wi-Fi and account data from it. */
    fun setBitmap(bitmap: Bitmap?)

    /** The code could not be generated. */
    fun showQrCodeErrorDialog()
}
