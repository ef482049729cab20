package qrencoder

/**
 * The QR alphanumeric values of the characters below 96: digits 0-9, A-Z 10-35, then space $ % *
 * + - . / : as 36-44; -1 for the others.
 */
object QrTables {

    @JvmField
    val alphanumericCodes: IntArray = alphanumericTable()

    private fun alphanumericTable(): IntArray {
        val table = IntArray(96)
        java.util.Arrays.fill(table, -1)
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"
        for (value in chars.indices) {
            table[chars[value].code] = value
        }
        return table
    }
}
