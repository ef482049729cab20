package qrencoder

import bits.BitBuffer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import qrmodel.QrVersion

/**
 * Lays out a QR symbol: finder, timing and alignment patterns, format and version information,
 * then the interleaved codewords under the given mask. zxing does this in its package-private
 * MatrixUtil.buildMatrix, which is called here.
 */
object MatrixBuilder {

    private val buildMatrix by lazy {
        Class.forName("com.google.zxing.qrcode.encoder.MatrixUtil").getDeclaredMethod(
            "buildMatrix",
            com.google.zxing.common.BitArray::class.java,
            ErrorCorrectionLevel::class.java,
            com.google.zxing.qrcode.decoder.Version::class.java,
            Int::class.javaPrimitiveType,
            com.google.zxing.qrcode.encoder.ByteMatrix::class.java
        ).apply { isAccessible = true }
    }

    @JvmStatic
    fun build(dataBits: BitBuffer, ecLevel: ErrorCorrectionLevel, version: QrVersion, maskPattern: Int, matrix: ByteGrid) {
        try {
            buildMatrix.invoke(null, dataBits.bits, ecLevel, version.version, maskPattern, matrix.matrix)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }
}
