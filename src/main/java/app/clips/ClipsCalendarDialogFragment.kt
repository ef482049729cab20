/*
 * Dialog showing a month calendar whose selectable days run from a start date, based on the
 * longest plan length, up to today; the chosen date goes to onDateSelected. onCreateView works out
 * that range and installs a day binder and a month scroll listener. Both read and write this
 * fragment's public state: selectedDate, currentMonth, mBinding, calendarView and dateCounts. It
 * then wires the arrow buttons, sets up the calendar and labels the weekday header. dateCounts is
 * only read here, and a dot appears for a day whose key maps to a non-zero count.
 */
package app.clips

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.CalendarView
import app.databinding.BaseCalendarBinding
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

open class ClipsCalendarDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; the binder and scroll listener read it, so reaching it before then
     * throws.
     */
    lateinit var mBinding: BaseCalendarBinding
    var onDateSelected: ((LocalDate?) -> Unit)? = null

    lateinit var calendarView: CalendarView

    private var context: Context? = null
    /**
     * Null until a day is picked; the day binder updates it and compares each cell against it.
     */
    var selectedDate: LocalDate? = null
    /**
     * Kept current by the scroll listener; the arrow buttons step from it.
     */
    var currentMonth: CalendarMonth? = null

    /**
     * Keys are four-digit year, month and day joined by hyphens; the values are counts, and null
     * counts as zero.
     */
    var dateCounts = HashMap<String,Int?>()

    /**
     * Both bounds are inclusive; the method is open, so a subclass can change which days are
     * enabled.
     */
    open fun isDateInRange(data: CalendarDay, maxDate: LocalDate, minDate: LocalDate): Boolean {
        val pageDate = data.date
        return (maxDate.isAfter(pageDate) || maxDate.isEqual(pageDate)) && (minDate.isBefore(pageDate) || minDate.isEqual(pageDate))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_clips_calendar_view_dialog, container, false)

        calendarView = mBinding.calendarView
        val currentDate = LocalDate.now()

        // Max selectable value is current date
        val endDate = currentDate.atStartOfDay().toLocalDate()

        // Use the longest day count of the plans, but at least a week
        var licenseDays = 7
        // If locations is null the range stays at 7 days. For example, plans of 3 and 30 days give
        // 30.
        CamerasManager.locations?.forEach { plan ->
            if ((plan.getDays() ?: 0) > licenseDays) {
                plan.getDays()?.let { licenseDays = it }
            }
        }

        // Min selectable value is the last available date
        val startDate = endDate.minusDays(licenseDays.toLong())
        val currentMonth = YearMonth.now()
        // The calendar starts at the month that holds the earliest selectable date.
        val startMonth = YearMonth.from(startDate)
        // The calendar ends at the current month. With the default 7 days and today on the 3rd,
        // the start falls in the previous month, so two months are shown; eight days are
        // selectable, counting today.
        val endMonth = currentMonth

        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val firstDayOfWeekFromLocale = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // Example: a Sunday-first locale has ordinal 6, giving 1, so takeLast(1) is Sunday and
        // dropLast(1) is Monday to Saturday. A Monday-first locale gives 7 and leaves the order
        // unchanged.
        val ordinal = 7 - firstDayOfWeekFromLocale.ordinal
        val daysOrder = DayOfWeek.values()
        // Rotate the days so that the locale's first day of the week comes first
        val newDaysOrder: List<DayOfWeek> = daysOrder.takeLast(ordinal) + daysOrder.dropLast(ordinal)

        val titlesContainer: LinearLayout = mBinding.daysOfWeekContainer.root

        // If onAttach has not stored a context, no day binder is installed.
        context?.let {
            calendarView.dayBinder = CalendarDayBinder(it, this@ClipsCalendarDialogFragment, maxDate = endDate, minDate = startDate)
        }

        calendarView.monthScrollListener = CalendarMonthScrollListener(this@ClipsCalendarDialogFragment, startDate)

        // The arrows do nothing until the scroll listener has set currentMonth.
        mBinding.previousArrow.setOnClickListener {
            this.currentMonth?.let { month -> calendarView.smoothScrollToMonth(month.yearMonth.minusMonths(1L)) }
        }
        mBinding.nextArrow.setOnClickListener {
            this.currentMonth?.let { month -> calendarView.smoothScrollToMonth(month.yearMonth.plusMonths(1L)) }
        }

        // setup must run before scrollToMonth so the month range exists; the calendar then opens
        // on the current month.
        calendarView.setup(startMonth, endMonth, firstDayOfWeek)
        calendarView.scrollToMonth(endMonth)

        // Each child is cast to TextView and labelled by index, so the container must hold only
        // TextViews and at most seven of them.
        titlesContainer.children.map(TextViewMapper).forEachIndexed { index, titleView ->
            titleView.text = newDaysOrder[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
        return mBinding.root
    }
}
