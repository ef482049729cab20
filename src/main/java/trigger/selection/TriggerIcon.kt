package trigger.selection

/**
 * The category a trigger row belongs to (0 security, 1 sensors, 2 locks, 3 garages) and its title.
 */
data class TriggerIcon(val title: String, val type: Int)
