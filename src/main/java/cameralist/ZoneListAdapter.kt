/*
 * Lists zones as rows that show the zone number, a resolved description, an optional partition
 * name and a checkbox that mirrors the zone's flagged value. Each bind attaches a new
 * ZoneCheckListener for the bound zone. That listener updates flagged and calls this adapter's
 * listener property. A tap anywhere on the row only changes the checkbox, so it follows the same
 * path.
 */
package cameralist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import helpers.ViewFinder

class ZoneListAdapter(private val context: Context, var zones: List<ZoneInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ZoneSelectionListener {
        fun onZoneChecked(zoneInfo: ZoneInfo)
    }

    /**
     * When null, checkbox changes still update flagged, but no one is told.
     */
    var listener: ZoneSelectionListener? = null

    override fun getItemCount(): Int = zones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ZoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sensor_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ZoneViewHolder
        holder.apply {
            // This is the adapter's constructor Context, since the holder has no context of its
            // own. It is used for description and partition lookups.
            val context = context
            val item = zones[position]
            // These two fields are always hidden in this list.
            this.authorityView.visibility = View.GONE
            this.statusView.visibility = View.GONE
            this.numberView.setValidText(item.zoneId.toString())

            val desc = item.resolveZoneDescription(context)
            this.descView.setValidText(desc)

            val partitionCode = ViewFinder.getPartitionName(item.partitionId, context)
            val partitionView = this.partitionView

            // Shown only for a non-empty name, and hidden otherwise, so that a recycled row does
            // not keep an earlier zone's partition.
            if (partitionCode != null && partitionCode.length > 0) {
                partitionView.visibility = View.VISIBLE
                partitionView.setValidText(partitionCode)
            } else {
                partitionView.visibility = View.GONE
            }
            // Detach the listener while restoring the state so recycling does not report a change
            val checkBox = this.checkBox
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.flagged
            // A listener tied to this position's ZoneInfo stops a recycled row from flagging the
            // zone it showed before.
            val listener = ZoneCheckListener(item, this@ZoneListAdapter)
            checkBox.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * Inner so that the row click can read the adapter's zones.
     */
    inner class ZoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberView: TCTextView = itemView.findViewById(R.id.sensor_number)
        val descView: TCTextView = itemView.findViewById(R.id.sensor_desc)
        val partitionView: TCTextView = itemView.findViewById(R.id.partition_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.select_sensor_checkbox)
        val authorityView = itemView.findViewById<TCTextView>(R.id.authority)
        val statusView = itemView.findViewById<TCTextView>(R.id.sensor_status)

        init {
            val rootLayout: ConstraintLayout = itemView.findViewById(R.id.sensor_item_rootlayout)
            // A tap on the whole row sets the checkbox to the inverse of the zone's stored
            // selection, not of its current checked state.
            rootLayout.setOnClickListener {
                // If flagged is false, the box becomes checked, which fires ZoneCheckListener and
                // sets flagged to true; the next tap then unchecks it.
                checkBox.isChecked = !zones[bindingAdapterPosition].flagged
            }
        }
    }
}
