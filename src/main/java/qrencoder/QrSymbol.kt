package qrencoder

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import qrmodel.EncodingMode
import qrmodel.QrVersion

/** A built QR symbol: its mode, level, version, mask pattern (-1 until chosen) and modules. */
class QrSymbol {
    var mode: EncodingMode? = null
    var ecLevel: ErrorCorrectionLevel? = null
    var version: QrVersion? = null
    var maskPattern = -1
    var matrix: ByteGrid? = null
}
