/*
 * A calendar dialog whose range check tests the day against its own startDate and endDate
 * properties rather than the parameters, and includes both end dates.
 */
package app.clips

import com.kizitonwose.calendar.core.CalendarDay
import java.time.LocalDate

class DateRangePickerDialog : ClipsCalendarDialogFragment() {
    var startDate: LocalDate? = null
    var endDate: LocalDate? = null

    override fun isDateInRange(day: CalendarDay, startDate: LocalDate, endDate: LocalDate): Boolean {
        val date = day.date
        val dateIsOnOrAfterStart = !date.isBefore(this.startDate)
        val dateIsOnOrBeforeEnd = !date.isAfter(this.endDate)
        return dateIsOnOrAfterStart && dateIsOnOrBeforeEnd
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
