/*
 * Displays power supply entries in a RecyclerView, each row showing a title, a subtitle and an
 * image from one PowerSupplyModel. The RecyclerView asks for the count and creates holders that
 * look up their three views once. It then binds each position by copying the model's fields into
 * those cached views.
 */
package app.listitems

import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter

class PowerSupplyAdapter : GenericListAdapter() {

    /**
     * Must be assigned before the adapter is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var items: ArrayList<PowerSupplyModel>

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val parentView = layoutInflater.inflate(R.layout.fragment_power_supply_list_screen, parent, false)
        return PowerSupplyViewHolder(parentView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns this holder type, so the cast holds.
        val itemViewHolder = holder as PowerSupplyViewHolder
        val item: PowerSupplyModel = items[position]
        itemViewHolder.titleView.text = item.title
        itemViewHolder.imageView.setImageResource(item.imageResourceId)
        itemViewHolder.subtitleView.text = item.subTitle
    }

    inner class PowerSupplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TCTextView
        val subtitleView: TCTextView
        val imageView: ImageView

        init {
            titleView = itemView.findViewById(R.id.title)
            imageView = itemView.findViewById(R.id.image_view_id)
            subtitleView = itemView.findViewById(R.id.sub_title_small)
        }
    }
}
