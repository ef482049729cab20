/*
 * Snooze option with a label, a minute count and a mutable selection flag.
 */
package app.listitems

data class SnoozeTimeItem(
    val snoozeTime: String,
    val durationInMinutes: Int,
    var isSelected: Boolean = false
)
