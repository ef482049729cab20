package ui.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder of WeekDayAdapter: one week's view.
 */
class WeekDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
