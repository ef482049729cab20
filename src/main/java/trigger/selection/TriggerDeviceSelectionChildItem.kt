/*
 * Value pair of a child id and its state string.
 */
package trigger.selection

data class TriggerDeviceSelectionChildItem(val childId: Int, val state: String)
