/*
 * A RecyclerView adapter over WeekDay values, with a payload bind path for partial updates of
 * single days.
 */
package ui.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendar.core.WeekDay

class WeekDayAdapter : RecyclerView.Adapter<WeekDayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewHolder {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun onBindViewHolder(
        holder: WeekDayViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // An empty payload list means a full rebind, so it goes to the two-argument overload;
        // otherwise each payload is cast to WeekDay, and a payload of another type throws
        // ClassCastException.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                val weekDay = payload as WeekDay
                throw NullPointerException()
            }
        }
    }

    /**
     * With a count of zero, RecyclerView lays out no items, so normal layout never calls the
     * create and bind methods.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        throw NullPointerException()
    }

    override fun getItemId(position: Int): Long {
        throw NullPointerException()
    }
}
