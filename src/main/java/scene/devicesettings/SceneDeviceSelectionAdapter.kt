/*
 * Shows the scene device choices as a list with two row types: entries flagged hidden become plain
 * text headers, and the rest become checkable device rows. A tap writes isChecked straight into
 * the items list the caller passed in, so the caller reads the final choice from that same list.
 * The tapped row is then redrawn, and the next step is enabled or disabled again.
 */
package scene.devicesettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem

/**
 * The devices a scene can set, grouped under their category headers (the hidden rows); a tap
 * checks or unchecks a device and tells [listener] whether any device is checked.
 */
class SceneDeviceSelectionAdapter(
    val items: ArrayList<SceneDeviceSelectionItem>,
    val listener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun setNextEnabled(isEnabled: Boolean)
    }

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    private class DeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckedTextView = view.findViewById(android.R.id.text1)
    }

    /**
     * The hidden flag alone picks the view type. Both onCreateViewHolder and onBindViewHolder rely
     * on it mapping to HEADER or DEVICE.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].hidden) HEADER else DEVICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            HeaderHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false))
        } else {
            DeviceHolder(inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is HeaderHolder) {
            holder.title.text = item.category?.categoryName
        } else if (holder is DeviceHolder) {
            holder.check.text = item.label
            holder.check.isChecked = item.isChecked
            holder.itemView.setOnClickListener {
                val pos = holder.adapterPosition
                // A holder that is being removed or is not yet laid out reports NO_POSITION.
                // Indexing items with it would throw, so the tap is dropped.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                items[pos].isChecked = !items[pos].isChecked
                notifyItemChanged(pos)
                // Header rows are left out of the test, so a checked flag on a header never
                // enables the next step. For example, unchecking the only checked device gives
                // false.
                listener.setNextEnabled(items.any { it.isChecked && !it.hidden })
            }
        }
    }

    companion object {
        private const val HEADER = 0
        private const val DEVICE = 1
    }
}
