package qrencoder

/**
 * The QR alphanumeric values of the characters below 96: digits 0-9, A-Z 10-35, then space $ % *
 * + - . / : as 36-44; -1 for the others.
 */
object QrTables {

    @JvmField
    val alphanumericCodes: IntArray = IntArray(96) { -1 }.also { table ->
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"
        for ((value, c) in chars.withIndex()) {
            table[c.code] = value
        }
    }
}
