package app.signal

import app.unicorn.util.CameraUtils

/**
 * Names a Wi-Fi signal level from its strength in dBm, as the string resource of the label that a
 * signal row (type 10) shows; the same scale as the network status screen's.
 */
object SignalStrengthHelper {
    @JvmStatic
    fun getSignalStrengthLabel(dbm: Int): Int = CameraUtils.getSignalStrengthLabel(dbm)
}
