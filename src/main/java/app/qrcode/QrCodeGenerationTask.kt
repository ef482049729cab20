package app.qrcode

import android.graphics.Bitmap
import app.settings2.AppSettings
import app.settings2.SettingsException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

internal class QrCodeGenerationTask(private val bitmapRef: Ref.ObjectRef<Bitmap?>, private val presenter: QRCodeGeneratorCoroutine) {

    suspend fun generateQrCode() {
        // Runs the loader in the scope's context plus bv.p0_2.c, whose elements override the
        // scope's. The result is also left in bitmapRef.
        bitmapRef.element = withContext(presenter.scope.coroutineContext + bv.p0_2.c) {
            QrCodeBitmapLoader(presenter).load()
        }
        when {
            bitmapRef.element != null -> {
                presenter.repository?.onQrCodeReady(bitmapRef.element!!)
            }

            else -> {
                presenter.repository?.onQrCodeError()
            }
        }
    }

    class QrCodeBitmapLoader(private val presenter: QRCodeGeneratorCoroutine) {

        fun load(): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                val sessId =
                    presenter.session?.buildQrCodeData(
                        AppSettings.getInstance().salt,
                        AppSettings.getInstance().deviceToken,
                        AppSettings.getInstance().sessionToken
                    )
                val qrGenerator = QrCodeGenerator()
                bitmap = qrGenerator.createQrBitmap(presenter.config?.context, sessId)
            } catch (e: SettingsException) {
                e.message
                presenter.config = null
                presenter.session = null
            }

            return bitmap
        }
    }
}
