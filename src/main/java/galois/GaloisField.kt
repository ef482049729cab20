package galois

import com.google.zxing.common.reedsolomon.GenericGF

/** The Galois fields of the barcode codecs. */
object GaloisField {

    /** GF(256) with the QR primitive polynomial x^8 + x^4 + x^3 + x^2 + 1. */
    @JvmField
    val qrField256: GenericGF = GenericGF.QR_CODE_FIELD_256
}
