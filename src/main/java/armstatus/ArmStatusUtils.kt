package armstatus

import app.status.ViewFinder

/**
 * Reduces a partition's raw arming state (102xx, 101xx, 103xx) to the kinds the home screen and
 * its rapid alarm view tell apart: [SENSOR_ALARM], [FIRE_ALARM], [CO_ALARM], [ARMED], [DISARMED]
 * and [TRANSITION].
 */
object ArmStatusUtils {
    const val SENSOR_ALARM = 0
    const val FIRE_ALARM = 1
    const val CO_ALARM = 2
    const val ARMED = 3
    const val DISARMED = 4
    const val TRANSITION = 5

    /** The lock status a lock reports while it can't be reached. */
    const val LOCK_STATUS_OFFLINE = 3

    @JvmStatic
    fun getArmingState(rawState: Int): Int {
        return when {
            ViewFinder.isFireAlarmState(rawState) -> FIRE_ALARM
            rawState == 10216 || rawState == 10217 -> CO_ALARM
            ViewFinder.isAlarmState(rawState) -> SENSOR_ALARM
            ViewFinder.isArmingState(rawState) -> TRANSITION
            ViewFinder.isDisarmedState(rawState) || ViewFinder.isAlarmCancelledState(rawState)
                    || rawState == 0 -> DISARMED
            else -> ARMED
        }
    }

    /** Whether a reduced state (see [getArmingState]) is an arm or disarm in progress. */
    @JvmStatic
    fun isTransitionState(state: Int): Boolean = state == TRANSITION

    /** Whether a raw arming state is an alarm that is still going on. */
    @JvmStatic
    fun isActiveState(rawState: Int): Boolean = ViewFinder.isActiveArmState(rawState)

    @JvmStatic
    fun isLockOnline(lockStatus: Int): Boolean = lockStatus != LOCK_STATUS_OFFLINE
}
