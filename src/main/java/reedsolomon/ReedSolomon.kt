package reedsolomon

import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder

/**
 * Reed-Solomon encoding over a Galois field: the last ecBytes slots of toEncode receive the
 * error-correction codewords of the data before them.
 */
class ReedSolomon(field: GenericGF) {

    private val encoder = ReedSolomonEncoder(field)

    fun encode(ecBytes: Int, toEncode: IntArray) {
        encoder.encode(toEncode, ecBytes)
    }
}
