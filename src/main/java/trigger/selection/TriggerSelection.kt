package trigger.selection

/**
 * The time window a scene's trigger is watched in (times in milliseconds of the day, -1 when
 * unset), with its repeat and day mask; type is the trigger category.
 */
class TriggerSelection(val type: Int) {
    var startTime: Long = -1
    var endTime: Long = -1
    var repeatType: String = ""
    var dayMask: Int = 0
    var allDay: Boolean = false
    var interval: Int = -1
}
