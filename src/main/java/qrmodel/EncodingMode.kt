package qrmodel

import com.google.zxing.qrcode.decoder.Mode

/**
 * The QR data encoding modes, each with its 4-bit mode indicator and the width of its
 * character-count field per version (zxing's Mode holds both).
 */
enum class EncodingMode(val mode: Mode) {
    NUMERIC(Mode.NUMERIC),
    ALPHANUMERIC(Mode.ALPHANUMERIC),
    BYTE(Mode.BYTE),
    KANJI(Mode.KANJI),
    ECI(Mode.ECI);

    fun getBits(): Int = mode.bits

    fun getCharacterCountBits(version: QrVersion): Int = mode.getCharacterCountBits(version.version)
}
