package sensorfilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter
import java.util.Objects

/**
 * Adapter to load sensor details
 */
class SensorDetailAdapter(header: ArrayList<String>, value: ArrayList<String>)
    : GenericListAdapter() {

    /**
     * headers and values are parallel lists. The row count comes from headers alone, so values
     * must hold at least as many entries or binding throws IndexOutOfBoundsException.
     */
    private val headers: List<String> = header
    private val values: List<String> = value

    /**
     * Calculates number of items in the list
     */
    override fun getItemCount(): Int {
        return headers.size
    }

    /**
     * onBindViewHolder - Called by RecyclerView to display the data at the specified position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Objects.toString(this.headers[position])
        // The cast holds because every holder is created by onCreateViewHolder below; a holder of
        // any other type would throw ClassCastException.
        val holder = holder as SensorDetailViewHolder
        val header = this.headers[position]
        // Each row shows the header and value found at the same index.
        holder.headerView.text = header
        val value = this.values[position]
        holder.valueView.text = value
    }

    /**
     * onCreateViewHolder - Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.sensor_detail_row, parent, false)
        return SensorDetailViewHolder(view)
    }

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     */
    class SensorDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerView: TCTextView = itemView.findViewById(R.id.sensor_desc_header)
        val valueView: TCTextView = itemView.findViewById(R.id.sensor_desc_value)
    }
}
