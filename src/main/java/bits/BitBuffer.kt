package bits

import com.google.zxing.common.BitArray

/**
 * A growing sequence of bits, written most significant bit first; kept in a zxing BitArray.
 */
class BitBuffer {

    val bits = BitArray()

    val size: Int
        get() = bits.size

    fun sizeInBytes(): Int = bits.sizeInBytes

    fun get(index: Int): Boolean = bits.get(index)

    fun appendBit(bit: Boolean) {
        bits.appendBit(bit)
    }

    /** Appends the numBits low bits of value, most significant first. */
    fun appendBits(value: Int, numBits: Int) {
        bits.appendBits(value, numBits)
    }

    /** The BitArray grows as bits are appended; this only checks the requested size. */
    fun ensureCapacity(numBits: Int) {
        require(numBits >= 0) { "Negative capacity: $numBits" }
    }
}
