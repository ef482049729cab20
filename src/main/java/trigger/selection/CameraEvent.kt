package trigger.selection

/**
 * A device (or the security system) that can trigger a scene: its states to pick from, the category
 * it is listed under and the state picked (one of the items' childId), if any. A header row only
 * carries the category title.
 */
class CameraEvent(
    val name: String,
    val id: Long,
    val items: List<TriggerDeviceSelectionChildItem>,
    var selected: Boolean,
    val option: TriggerIcon,
    var selectedState: Int?
) {
    var isHeader = false

    /** The state picked for this device. */
    val value: Int?
        get() = selectedState
}
