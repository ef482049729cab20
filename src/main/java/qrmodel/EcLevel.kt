package qrmodel

/** QR error-correction levels L, M, Q, H (ordinal order): zxing's ErrorCorrectionLevel. */
typealias EcLevel = com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
