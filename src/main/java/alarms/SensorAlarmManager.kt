package alarms

/**
 * Holds the sensor-alarm flags of the security card: whether a sensor clear is waiting for the
 * panel and whether the last clear failed. The home screen resets both when it is created.
 */
object SensorAlarmManager {
    @JvmStatic
    var sensorClearPending = false

    @JvmStatic
    var clearErrorPending = false

    @JvmStatic
    fun initialize(sensorClearPending: Boolean, clearErrorPending: Boolean) {
        this.sensorClearPending = sensorClearPending
        this.clearErrorPending = clearErrorPending
    }
}
