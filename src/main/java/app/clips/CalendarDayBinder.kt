/*
 * Binds each day cell of the clips calendar and turns a tap on a day of the shown month into a
 * date choice on the owning dialog. bind reads the dialog's selectedDate, dateCounts and
 * isDateInRange to style each cell. onDaySelected writes selectedDate, has the calendar rebind the
 * old and new cells, reports the date through onDateSelected and dismisses the dialog. create
 * hands this binder to every view holder as its click listener, so taps come back here.
 */
package app.clips

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.caldeto.tc2.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/**
 * Binder for the day cells of the calendar. Similar to [RecyclerView.Adapter]
 * Helps binding additional data to the day cell views
 */
class CalendarDayBinder(private val context: Context, private val dialog: ClipsCalendarDialogFragment, private val maxDate: LocalDate, private val minDate: LocalDate) : MonthDayBinder<CalendarDayViewHolder>, CalendarDayViewHolder.DayClickListener {

    /**
     * The day click listener which handles changing the selected date
     */
    override fun onDaySelected(day: CalendarDay) {
        val date = day.date
        // Only days of the shown month react; days that belong to the adjacent months are ignored.
        if (day.position == DayPosition.MonthDate) {
            // Tapping the day that is already selected does nothing, so no callback fires and the
            // dialog stays open.
            if (dialog.selectedDate == date) {
                return
            }
            // The old date is kept before it is overwritten so its cell can be rebound without the
            // selection look.
            val previousDate = dialog.selectedDate
            dialog.selectedDate = date
            // notifyDateChanged makes bind run again for that date, which repaints it as selected
            // or unselected.
            dialog.calendarView.notifyDateChanged(date)
            if (previousDate != null) {
                dialog.calendarView.notifyDateChanged(previousDate)
            }
            // The callback gets the new date before the dialog closes.
            dialog.onDateSelected?.invoke(dialog.selectedDate)
            dialog.dismiss()
        }
    }

    /**
     * The function for binding the day cell view, it's responsible for properly bind and styling the views
     */
    override fun bind(viewHolder: CalendarDayViewHolder, data: CalendarDay) {
        val dayView = viewHolder.dayText
        val pageDate = data.date
        if (data.position == DayPosition.MonthDate) {
            dayView.visibility = View.VISIBLE
            viewHolder.day = data

            // Both ends count as in range, so the min and max dates themselves can be chosen.
            val isDateInRange = dialog.isDateInRange(data, maxDate, minDate)
            val isSelected = dialog.selectedDate != null && pageDate == dialog.selectedDate
            // The day is turned into midnight in the default zone and formatted as a four-digit
            // year, month and day joined by hyphens, which is the key used in dateCounts.
            val dateAsDefaultZoneDate = Date.from(pageDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val formattedDate: String = simpleDateFormat.format(dateAsDefaultZoneDate)
            // A missing key or a null count both give 0, so no dot is shown.
            val isEventsAvailable = dialog.dateCounts[formattedDate] ?: 0

            viewHolder.isActive = isDateInRange
            dayView.isEnabled = isDateInRange
            viewHolder.dotView.setVisibility(if (isEventsAvailable == 0) View.GONE else View.VISIBLE) //for showing days with a non-zero count
            // The else branch resets the background and text style; without it a reused cell could
            // keep a previous selection's look.
            if (isSelected) {
                dayView.background = ContextCompat.getDrawable(viewHolder.context, R.drawable.bg_clips_calendar_selection)
                dayView.setTextAppearance(R.style.TCTextAppearance_Header_Light_Small_CalendarDate_Selected)
            } else {
                dayView.background = null
                dayView.setTextAppearance(R.style.TCTextAppearance_Header_Light_Small_CalendarDate)
            }
            dayView.text = pageDate.dayOfMonth.toString()
        } else {
            // INVISIBLE rather than GONE keeps the cell's place in the grid; the cell is also
            // marked inactive.
            dayView.setVisibility(View.INVISIBLE)
            viewHolder.day = data
            viewHolder.isActive = false
        }
    }

    /**
     * Creates the view holder for a day cell view
     */
    override fun create(view: View): CalendarDayViewHolder {
        // The holder gets this binder as its click listener, so its taps reach onDaySelected.
        return CalendarDayViewHolder(view, this, context)
    }
}
