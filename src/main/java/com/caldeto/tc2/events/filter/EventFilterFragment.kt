/*
 * Lets the user pick a start and end date-time for filtering events and passes the pair to a
 * DateRangeListener. onCreateView inflates the layout, looks up its required views and builds
 * DispatchFilterBinding from them. Tapping the date selector runs selectDateRange, which chains
 * four dialogs (start date, start time, end date, end time) through pickDateTime. The text views,
 * startDate and endDate are set only when the last dialog is confirmed. The apply button reports
 * the range only once both values are non-null.
 */
package com.caldeto.tc2.events.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.DispatchFilterBinding
import app.dialog.EventFilterCancelListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.events.data.model.EventFilter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import viewlookup.ViewLookup

class EventFilterFragment : BaseFragment(){
    lateinit var startDateView: TextView
    lateinit var startTimeView: TextView
    lateinit var endDateView: TextView
    lateinit var endTimeView: TextView
    /**
     * Null until a full four-dialog selection completes. A later selection that is cancelled
     * leaves the previous values in place.
     */
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Set by the host activity. When it is null, apply does nothing.
     */
    var listener: DateRangeListener? = null
    lateinit var binding: DispatchFilterBinding
    val filter: EventFilter = EventFilter()
    /**
     * One cancel listener, shared by every date and time dialog this fragment opens.
     */
    val dateSelection = EventFilterCancelListener()


    companion object{
        const val DEFAULT_INDEX: Int = 0
    }

    interface DateRangeListener {
        fun onDateRangeSelected(startDate: String?, endDate: String?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val root = layoutInflater.inflate(
            R.layout.layout_events_filter_dispatch_start_end_date,
            viewGroup,
            false
        )
        // Each required view is looked up by ID, and a missing one throws NullPointerException
        // naming the resource, so the layout and this code must keep these IDs in step.
        val applyButton =
            ViewLookup.findChildViewById(root, R.id.apply_filter_button) as Button? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.apply_filter_button
                )
            )
        val dateSelector =
            ViewLookup.findChildViewById(root, R.id.date_selector) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.date_selector
                )
            )
        val endDateText =
            ViewLookup.findChildViewById(root, R.id.end_date) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.end_date
                )
            )
        val endTime =
            ViewLookup.findChildViewById(root, R.id.end_time) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.end_time
                )
            )
        // header_text is only checked for presence; it is neither kept nor passed to the binding.
        ViewLookup.findChildViewById(root, R.id.header_text) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(
                R.id.header_text
            )
        )
        val startDateText =
            ViewLookup.findChildViewById(root, R.id.start_date) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.start_date
                )
            )
        val startTime =
            ViewLookup.findChildViewById(root, R.id.start_time) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.start_time
                )
            )
        // Argument order must match DispatchFilterBinding's parameters, and the root must be a
        // RelativeLayout or the cast throws.
        binding = DispatchFilterBinding(
            root as RelativeLayout,
            applyButton,
            dateSelector,
            endDateText,
            endTime,
            startDateText,
            startTime,
        )
        startDateView = startDateText
        endDateView = endDateText
        startTimeView = binding.startTime
        endTimeView = binding.endTime
        binding.dateSelector.setOnClickListener { selectDateRange() }
        binding.applyButton.setOnClickListener {
            val start = startDate
            val end = endDate
            // selectDateRange sets both values together, so both are null before the first
            // completed selection and both hold strings after it.
            if (start != null && end != null) {
                listener?.onDateRangeSelected(start, end)
            }
        }
        return binding.root
    }

    /**
     * Asks for the start date and time, then the end date and time; the end time shows both ends
     * and keeps them as UTC strings for the request.
     */
    fun selectDateRange() {
        // Both calendars start at the current time, which seeds each picker's initial date and
        // time.
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        pickDateTime(start) {
            pickDateTime(end) {
                // The shown text uses the device locale and time zone, while the stored strings
                // come from DateUtils2.
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                startDateView.text = dateFormat.format(start.time)
                startTimeView.text = timeFormat.format(start.time)
                endDateView.text = dateFormat.format(end.time)
                endTimeView.text = timeFormat.format(end.time)
                startDate = DateUtils2.formatUtcSpaceDateTime(start.time)
                endDate = DateUtils2.formatUtcSpaceDateTime(end.time)
            }
        }
    }

    /**
     * Changes calendar in place, so the caller's Calendar holds the picked date and time when
     * onPicked runs. Cancelling either dialog skips onPicked, and with it the rest of the chain.
     */
    private fun pickDateTime(calendar: Calendar, onPicked: () -> Unit) {
        val datePicker = DatePickerDialog.newInstance({ _, year, month, day ->
            calendar.set(year, month, day)
            val timePicker = TimePickerDialog.newInstance({ _, hourOfDay, minute, second ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)
                // Seconds come from the picker rather than being reset to zero.
                calendar.set(Calendar.SECOND, second)
                onPicked()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)
            timePicker.setOnCancelListener(dateSelection)
            // The time dialog opens from inside the date callback, so it appears only after a date
            // is confirmed.
            timePicker.show(parentFragmentManager, "time")
        }, calendar)
        datePicker.setOnCancelListener(dateSelection)
        datePicker.show(parentFragmentManager, "date")
    }
}
