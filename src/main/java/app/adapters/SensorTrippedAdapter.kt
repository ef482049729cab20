/*
 * Lists tripped sensor zones, one text row per ZoneInfo, each showing the zone description joined
 * with its partition through a string resource. The partition is named from the current location's
 * partition map when a location exists; otherwise its numeric id is shown.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.home.data.model.response.ZoneInfo

class SensorTrippedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both zones and context must be assigned before the adapter is attached, because getItemCount
     * and onCreateViewHolder read them and an unset lateinit throws.
     */
    lateinit var zones: ArrayList<ZoneInfo>
    lateinit var context: Context

    override fun getItemCount(): Int {
        return this.zones.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sensorViewHolder = holder as SensorViewHolder
        val zoneInfo = zones.get(position)
        val location = AppHelper.getCurrentLocation()
        val tripInfo =
            context.getString(
                R.string.text_hypen_text, zoneInfo.zoneDescription,
                if (null != location)
                    (location.partitionNameMap.get(zoneInfo.partitionId)) else
                    zoneInfo.partitionId.toString()
            )
        sensorViewHolder.sensorText.setValidText(tripInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val sensorViewHolder: SensorViewHolder =
            SensorViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.sensor_tripped_row_item,
                    parent,
                    false
                )
            )
        sensorViewHolder.rowView = sensorViewHolder.itemView
        sensorViewHolder.sensorText =
            sensorViewHolder.rowView.findViewById(R.id.sensor_tripped_text_view)
        return sensorViewHolder
    }

    inner class SensorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var rowView: View
        lateinit var sensorText: TCTextView
    }

}
