package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

/**
 * Renders text as a barcode image of set (dark) and clear bits.
 */
interface BarcodeWriter {
    @Throws(WriterException::class)
    fun write(contents: String, format: BarcodeFormat): BitMatrix
}
