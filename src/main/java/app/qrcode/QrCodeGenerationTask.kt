/*
 * Builds a QR code bitmap from an encrypted session id and hands it to the controller's
 * repository, or asks the repository for an error dialog when no bitmap comes back. start launches
 * generateQrCode on the main dispatcher, which runs QrCodeBitmapLoader.load on IO, stores its
 * result in the Ref and then picks a branch.
 */
package app.qrcode

import android.graphics.Bitmap
import app.settings2.AppSettings
import app.settings2.SettingsException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QrCodeGenerationTask(private val bitmapRef: Ref.ObjectRef<Bitmap?>, private val presenter: ConfigController) {

    suspend fun generateQrCode() {
        // The loader runs on the IO dispatcher; the listener is told on the caller's (main)
        // dispatcher. The result is also left in bitmapRef.
        bitmapRef.element = withContext(Dispatchers.IO) {
            QrCodeBitmapLoader(presenter).load()
        }
        when {
            // A null result from the loader, including the SettingsException case, leads to the
            // error dialog; with no repository neither branch has any effect.
            bitmapRef.element != null -> {
                presenter.repository?.setBitmap(bitmapRef.element!!)
            }

            else -> {
                presenter.repository?.showQrCodeErrorDialog()
            }
        }
    }

    class QrCodeBitmapLoader(private val presenter: ConfigController) {

        fun load(): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val sessId =
                    presenter.session?.encrypt(
                        AppSettings.getInstance().salt,
                        AppSettings.getInstance().deviceToken,
                        AppSettings.getInstance().sessionToken
                    )
                bitmap = QrCodeGenerator.createQrBitmap(presenter.config?.context, sessId)
            } catch (e: SettingsException) {
                e.message
                // After this, later loads find no session or config, so they pass a null id and
                // context to the generator.
                presenter.config = null
                presenter.session = null
            }

            return bitmap
        }
    }

    companion object {
        /** Generates the controller's QR code on a main-thread coroutine. */
        @JvmStatic
        fun start(controller: ConfigController) {
            CoroutineScope(Dispatchers.Main).launch {
                QrCodeGenerationTask(Ref.ObjectRef(), controller).generateQrCode()
            }
        }
    }
}
