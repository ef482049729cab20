package scene.devicesettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import trigger.selection.CameraItem

/**
 * The list of scene trigger types (scheduled, triggered, manual): each row shows the type and its
 * description, the selected row is checked, and a tap reports the row to [listener].
 */
class EventListPresenter(var items: ArrayList<CameraItem>?) : RecyclerView.Adapter<EventListPresenter.EventHolder>() {

    interface EventListListener {
        fun onTriggerTypeSelected(triggerType: CameraItem, position: Int)

        /** A row tap as events.adapter.ItemClickListener reports it: the same as a selection. */
        fun onItemClicked(triggerType: CameraItem, position: Int) = onTriggerTypeSelected(triggerType, position)
    }

    var listener: EventListListener? = null

    class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val description: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder =
        EventHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_activated_2, parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val item = items!![position]
        holder.title.text = item.title
        holder.description.text = item.description
        holder.itemView.isActivated = item.selected
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onTriggerTypeSelected(items!![pos], pos)
        }
    }
}
