/*
 * The selection lives in selectedPosition rather than in the items. Each bind rewrites the item's
 * isSelected flag from it, so the radio state always follows the adapter. A tap updates the
 * position, rebinds the old and new rows, then tells the listener.
 */
package app.camera.setup2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.listitems.SnoozeTimeItem
import com.caldeto.tc2.R

/**
 * The snooze durations as a single-choice list: a tap selects its row and tells the listener.
 */
class SnoozeTimeAdapter(
    private val snoozeTimeList: List<SnoozeTimeItem>,
    val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<SnoozeTimeAdapter.SnoozeTimeViewHolder>() {

    /** The selected row, or -1 before the first tap. */
    var selectedPosition: Int = -1

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class SnoozeTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val snoozeTime: RadioButton = itemView.findViewById(R.id.rb_snooze_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnoozeTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.snooze_time_row, parent, false)
        return SnoozeTimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: SnoozeTimeViewHolder, position: Int) {
        val item = snoozeTimeList[position]
        // Overwritten on every bind, so a flag set on an item elsewhere is lost when its row is
        // rebound.
        item.isSelected = position == selectedPosition
        holder.snoozeTime.text = item.snoozeTime
        holder.snoozeTime.isChecked = item.isSelected
        holder.snoozeTime.setOnClickListener {
            val previousSelected = selectedPosition
            // Read when the tap happens, since positions can move after the row was bound.
            selectedPosition = holder.bindingAdapterPosition
            // Rebinds the old row so it unchecks. For example, with row 1 selected, a tap on row 3
            // rebinds rows 1 and 3. On the first tap, previousSelected is -1.
            notifyItemChanged(previousSelected)
            notifyItemChanged(selectedPosition)
            itemClickListener.onItemClick(selectedPosition)
        }
    }

    override fun getItemCount(): Int = snoozeTimeList.size
}
