/*
 * Shows partitions as a single-choice radio list and reports the row the user picks. The checked
 * row comes from preselectedId until the first click and from selectedPosition afterwards. A click
 * stores the position, rebinds every row and then calls the listener.
 */
package partitions.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.touch.Highlightable
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter
import com.caldeto.tc2.network.partition.Partitions
import java.util.ArrayList

class PartitionSelectAdapter(
    var preselectedId: Int,
    val partitions: ArrayList<Partitions>,
    private val selectListener: PartitionSelectListener?
) : GenericListAdapter() {

    /**
     * -1 means no row has been clicked yet, so binding still follows preselectedId.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartitionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_select_lock_item,
            parent, false
        )
        return PartitionViewHolder(itemView)
    }

    override fun getItemCount(): Int = partitions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PartitionViewHolder).let {
            val title = partitions[position].partitionName
            it.titleView.text = title

            // Until the user picks a row, the preselected partition is checked
            if (selectedPosition == -1 && preselectedId != -2) {
                // For example, with preselectedId 7 and partition ids 3 and 7, only the second row
                // is checked. With preselectedId -2 the else branch compares positions against -1,
                // so no row is checked.
                val id = partitions[position].partitionId
                it.radioButton.isChecked = (id == preselectedId)
            } else {
                it.radioButton.isChecked = (position == selectedPosition)
            }
        }
    }

    inner class PartitionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, Highlightable {

        val titleView: TCTextView = itemView.findViewById(R.id.tv_radio_title)
        val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radio_selection)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            selectedPosition = position
            // Rebinding all rows unchecks the row that was checked before.
            notifyDataSetChanged()
            // The listener must be non-null here, and it receives the row position, not the
            // partition id.
            selectListener!!.onPartitionSelected(selectedPosition)
        }

        override fun unhighlight() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun highlight() {
            itemView.setBackgroundColor(Color.LTGRAY)
        }
    }

    interface PartitionSelectListener {
        fun onPartitionSelected(position: Int)
    }
}
