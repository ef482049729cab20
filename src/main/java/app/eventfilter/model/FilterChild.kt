package app.eventfilter.model

/**
 * One selectable row of the event filter list: a partition (type 100), a device (105) or an
 * event type (106), with its id and label.
 */
class FilterChild(val type: Int, val id: Long, val label: String?) {

    @JvmField
    var checked: Boolean = false

    /** The same flag as [checked]. */
    var isChecked: Boolean
        get() = checked
        set(value) {
            checked = value
        }
}
