package app.util

/**
 * Garage door helpers of the automation list.
 */
object AutomationUtil {

    /**
     * The switch state of a garage door from its partner state: closed 0, open 1, moving 3, and
     * 255 (unknown) for anything else.
     */
    @JvmStatic
    fun getGarageDoorSwitchState(doorState: String?): Int = when (doorState?.lowercase()) {
        "closed" -> 0
        "open" -> 1
        "moving", "opening", "closing" -> 3
        else -> 255
    }
}
