/*
 * Displays header, location and camera rows built from WidgetAdapterItem entries, using each
 * item's viewType to pick both the layout inflated and the binding applied. Camera rows get a
 * switch whose changes are written back into the item's model and reported through listener, while
 * a tap on a location row reports the item's type with false. Holders look up their views once at
 * creation, so binding only fills in text and listeners.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.homecard.DeviceType
import app.status.WidgetItem
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView

// View types: 777 header, 888 location, 999 camera
class HomeCardAdapter(val items: ArrayList<WidgetAdapterItem<WidgetItem>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When null, camera toggles still update the model but nothing is notified, and location taps
     * do nothing.
     */
    var listener: OnItemToggledListener? = null

    interface OnItemToggledListener {
        fun onItemToggled(deviceType: DeviceType, isEnabled: Boolean)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewType = item.viewType
        val widgetItem = item.model
        when (viewType) {
            999 -> {
                val viewHolder = holder as? CameraViewHolder
                viewHolder?.nameView?.text = widgetItem?.model?.name ?: ""
                if (viewHolder?.enableSwitch?.visibility != View.VISIBLE)
                    viewHolder?.enableSwitch?.visibility = View.VISIBLE
                // Clearing the listener first stops the isChecked assignment below from firing a
                // recycled row's old listener with another item's value.
                viewHolder?.enableSwitch?.setOnCheckedChangeListener(null)
                // Camera items must carry a model; the non-null assertion throws otherwise.
                viewHolder?.enableSwitch?.isChecked = widgetItem?.model?.isActive!!
                // Writing isChecked back into the model keeps the switch correct when this row is
                // recycled and bound again.
                viewHolder?.enableSwitch?.setOnCheckedChangeListener { _, isChecked ->
                    widgetItem!!.model.isActive = isChecked
                    listener?.onItemToggled(widgetItem.model.type, isChecked)
                }
            }
            777 -> {
                val viewHolder = holder as? HeaderViewHolder
                viewHolder?.titleView?.text = widgetItem?.model?.name ?: ""
            }
            else -> {
                val viewHolder = holder as? LocationViewHolder
                viewHolder?.nameView?.text = widgetItem?.model?.name ?: ""
                viewHolder?.itemView?.setOnClickListener {
                    widgetItem?.model?.type?.let { listener?.onItemToggled(it, false) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 888 and 777, including 999, inflates the camera row.
        return when (viewType) {
            888 -> {
                val rowView = inflater.inflate(R.layout.lyric_location_item, parent, false)
                val viewHolder = LocationViewHolder(rowView)
                viewHolder.nameView = rowView.findViewById(R.id.loc_name)
                viewHolder
            }
            777 -> {
                val headerView = inflater.inflate(R.layout.top_header, parent, false)
                val viewHolder = HeaderViewHolder(headerView)
                viewHolder.titleView = headerView.findViewById(R.id.title)
                viewHolder
            }
            else -> {
                val rowView = inflater.inflate(R.layout.home_card_camera_selection_row, parent, false)
                val viewHolder = CameraViewHolder(rowView)
                viewHolder.nameView = rowView.findViewById(R.id.cameraName)
                viewHolder.enableSwitch = rowView.findViewById(R.id.cameraSelectionSwitch)
                viewHolder
            }
        }
    }

    /**
     * Its views are assigned right after construction in onCreateViewHolder, so the lateinit
     * fields are set before any bind.
     */
    inner class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var nameView: TCTextView
        lateinit var enableSwitch: SwitchCompat
    }

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var nameView: TCTextView
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var titleView: TCTextView
    }
}
