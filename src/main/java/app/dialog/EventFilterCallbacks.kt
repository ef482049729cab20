/*
 * Applies a picked time to the event filter's end date and refreshes the filter's start and end
 * fields. onTimeSet writes hour, minute and second into the end Calendar and formats both dates
 * for the fragment's date and time views. It then stores both through DateUtils2 in startDate and
 * endDate. The Calendars are the same objects the constructor received, so the new end time stays
 * on them.
 */
package app.dialog

import android.database.sqlite.SQLiteDatabase
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.events.filter.EventFilterFragment
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The fields hold the time picker state.
class EventFilterCallbacks: TimePickerDialog.OnTimeSetListener {
    /**
     * These fields are typed Any, but the only constructor fills them with the end Calendar, the
     * fragment and the start Calendar, in that order. onTimeSet casts them back.
     */
    val source: Any
    val filter: Any
    val sqlStatement: Any
    constructor(source: Calendar, filter: EventFilterFragment, sqlStatement: Calendar) {
        this.source = source
        this.filter = filter
        this.sqlStatement = sqlStatement
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        val selectedEndDate = source as Calendar
        val startDate = sqlStatement as Calendar
        val fragment = filter as EventFilterFragment
        // Only the time fields change, so the date already in the end Calendar is kept. For
        // example, picking 9, 5, 0 shows the end time as 09:05 on its existing day.
        selectedEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        selectedEndDate.set(Calendar.MINUTE, minute)
        selectedEndDate.set(Calendar.SECOND, second)
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // "HH" is a 24-hour clock, so 14:30 shows as 14:30.
        val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val formattedStartDate: String = dateFormat.format(startDate.time)
        val formattedStartTime: String = timeFormat.format(startDate.time)
        val formattedEndDate: String = dateFormat.format(selectedEndDate.time)
        val formattedEndTime: String = timeFormat.format(selectedEndDate.time)
        fragment.startDateView.text = formattedStartDate
        fragment.startTimeView.text = formattedStartTime
        fragment.endDateView.text = formattedEndDate
        fragment.endTimeView.text = formattedEndTime

        fragment.startDate = DateUtils2.formatUtcSpaceDateTime(startDate.time)
        fragment.endDate = DateUtils2.formatUtcSpaceDateTime(selectedEndDate.time)
    }

}
