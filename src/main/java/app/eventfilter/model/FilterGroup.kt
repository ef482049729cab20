package app.eventfilter.model

/**
 * A section of the event filter list: a header (type 101), an expandable group (102), the date
 * header (103) or the date range row (104), with the rows it holds and the event type id it
 * stands for.
 */
class FilterGroup(
    val type: Int,
    val name: String?,
    val children: ArrayList<FilterChild>,
    val id: Long,
) {
    /** How many of the children are checked. */
    var count: Int = 0

    /** Every child is checked, or the childless group itself is. */
    var selected: Boolean = false

    var startDate: String? = null
    var endDate: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var startTimeShort: String? = null
    var endTimeShort: String? = null

    /** The same rows as [children]. */
    val childItemList: ArrayList<FilterChild>
        get() = children

    /** The same flag as [selected]. */
    var isChecked: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    /** The same number as [count]. */
    var selectedCount: Int
        get() = count
        set(value) {
            count = value
        }
}
