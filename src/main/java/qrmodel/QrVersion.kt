package qrmodel

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.decoder.Version

/**
 * A QR version (1..40) with its codeword count and, per error-correction level (indexed by the
 * level's ordinal), its error-correction blocks; the tables are zxing's.
 */
class QrVersion private constructor(val version: Version) {

    val number: Int
        get() = version.versionNumber

    val totalCodewords: Int
        get() = version.totalCodewords

    val ecBlocks: Array<EcBlockGroup> =
        ErrorCorrectionLevel.values().map { EcBlockGroup(version.getECBlocksForLevel(it)) }.toTypedArray()

    /** The blocks of one level: each entry gives a block count and its data codewords. */
    class EcBlockGroup(group: Version.ECBlocks) {
        val ecCodewordsPerBlock: Int = group.ecCodewordsPerBlock
        val blocks: Array<Version.ECB> = group.ecBlocks
    }

    override fun toString(): String = version.toString()

    companion object {
        /** Throws IllegalArgumentException outside 1..40. */
        @JvmStatic
        fun forNumber(number: Int): QrVersion = QrVersion(Version.getVersionForNumber(number))
    }
}
