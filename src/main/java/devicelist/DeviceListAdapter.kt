package devicelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice

/**
 * The cameras a set-up scan found, one checkable row each (the name the camera advertises, else
 * its address); tapping a row checks it and hands its position to selectionListener.
 */
open class DeviceListAdapter(
    val context: Context?,
    val devices: MutableList<BleDevice>,
    val selectionListener: (Int) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.SelectableViewHolder>() {

    /** The checked row; none until a row is tapped. */
    var selectedPosition = RecyclerView.NO_POSITION

    class SelectableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: CheckedTextView = view.findViewById(R.id.ble_device_name)
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val holder = SelectableViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ble_device_list_item, parent, false))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The previous row is unchecked and the tapped one checked before the listener runs.
                val previous = selectedPosition
                selectedPosition = position
                if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
                notifyItemChanged(position)
                selectionListener(position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        val device = devices[position]
        holder.nameView.text = device.manufacturerName ?: device.name ?: device.address
        holder.nameView.isChecked = position == selectedPosition
    }
}
