package doorbell

/**
 * Asks for the locks of the primary device [deviceId] that a Wi-Fi doorbell can be linked to, as
 * the range [startIndex] to [endIndex] of the location's lock list.
 */
class ConfigRequest(val deviceId: Long) {
    val startIndex: Int = 0
    val endIndex: Int = 99
}
