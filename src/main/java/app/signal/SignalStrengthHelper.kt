package app.signal

/**
 * Names a Wi-Fi signal level from its strength in dBm; -1 means the camera reported none.
 */
object SignalStrengthHelper {
    @JvmStatic
    fun getSignalStrengthLabel(dbm: Int): String = when {
        dbm == -1 || dbm == 0 -> ""
        dbm >= -50 -> "Excellent ($dbm dBm)"
        dbm >= -60 -> "Good ($dbm dBm)"
        dbm >= -70 -> "Fair ($dbm dBm)"
        else -> "Poor ($dbm dBm)"
    }
}
