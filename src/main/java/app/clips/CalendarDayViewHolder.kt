/*
 * Binds one calendar day cell's text and dot views and passes taps on the cell to a
 * DayClickListener, but only after a day has been assigned and while the cell is marked active.
 */
package app.clips

import android.content.Context
import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.core.CalendarDay
import app.databinding.CalendarDayLayoutBinding

class CalendarDayViewHolder(
    view: View,
    listener: DayClickListener,
    val context: Context
) : ViewContainer(view) {

    val dayText: TextView
    val dotView: View
    var day: CalendarDay? = null
    /**
     * Setting this to false makes the cell ignore taps.
     */
    var isActive = true

    init {
        val binding = CalendarDayLayoutBinding.bind(view)
        dayText = binding.calendarDayText
        dotView = binding.dotView
        view.setOnClickListener {
            day?.takeIf { isActive }?.let {
                listener.onDaySelected(it)
            }
        }
    }

    interface DayClickListener {
        fun onDaySelected(day: CalendarDay)
    }
}
