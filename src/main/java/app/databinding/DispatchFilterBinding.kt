package app.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The views of layout_events_filter_dispatch_start_end_date, looked up by EventFilterFragment.
 */
class DispatchFilterBinding(
    val root: RelativeLayout,
    val applyButton: Button,
    val dateSelector: ImageView,
    val endDate: TextView,
    val endTime: TextView,
    val startDate: TextView,
    val startTime: TextView,
)
