package app.clips

import android.view.View
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.yearMonth
import java.time.LocalDate
import java.time.YearMonth

/**
 * The listener used for getting scroll value of calendar view and sets the current month value
 * Also checks whether the min month is reached and changes the visibility of the next and previous arrow
 */
class CalendarMonthScrollListener(private val dialog: ClipsCalendarDialogFragment, private val minDate: LocalDate) : Function1<CalendarMonth, Unit> {
    /**
     * This runs on every month change. The stored month is where the arrow clicks step from.
     */
    override fun invoke(month: CalendarMonth) {
        dialog.currentMonth = month
        val isMinDate = minDate.yearMonth == month.yearMonth//to check if min date is reached or not
        dialog.mBinding.apply {
            // The right arrow shows on any month but the current one. The left arrow shows on
            // any month but the month of the min date.
            nextArrow.visibility = if (month.yearMonth != YearMonth.now()) View.VISIBLE else View.GONE
            previousArrow.visibility = if (!isMinDate) View.VISIBLE else View.GONE
            // The title uses the uppercase enum name of the month, which is not localised.
            monthTitleView.text = "${month.yearMonth.month.name}  ${month.yearMonth.year.toString()}"
        }
    }
}
