package cameralist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.ble.BleDevice

/**
 * The cameras a Bluetooth scan found, one checkable row each (the name the camera advertises);
 * tapping a row selects it and tells the screen.
 */
class DeviceListAdapter(val devices: ArrayList<BleDevice>, var selectedPosition: Int, val fragment: Listener) :
    RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    interface Listener {
        fun onDeviceSelected(device: BleDevice, index: Int)
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: CheckedTextView = view.findViewById(R.id.ble_device_name)
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val holder = DeviceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ble_device_list_item, parent, false))
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                selectedPosition = position
                fragment.onDeviceSelected(devices[position], position)
                notifyDataSetChanged()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.nameView.text = device.manufacturerName ?: device.name ?: device.address
        holder.nameView.isChecked = position == selectedPosition
    }
}
