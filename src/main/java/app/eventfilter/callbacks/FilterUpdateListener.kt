package app.eventfilter.callbacks

/**
 * The screen that hosts the event filter list: told when a filter gets selected or cleared and
 * when the date range should be picked.
 */
interface FilterUpdateListener {

    /** A filter is selected, so the selection can be applied. */
    fun enableDoneButton()

    /** The date header's selector was tapped. */
    fun showStartDatePicker()

    /** A header was unchecked and nothing else changed. */
    fun onFilterCleared() {}
}
