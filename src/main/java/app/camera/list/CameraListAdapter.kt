/*
 * Shows a list of EdiMaxCamera entries, one row per camera, with each row showing the device name
 * and reporting taps to the OnItemClickListener by index. onCreateViewHolder inflates a row and
 * CameraViewHolder looks up its views once. onBindViewHolder then fills those views from the
 * cameras list at the given position.
 */
package app.camera.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter
import com.caldeto.tc2.video.model.camera.EdiMaxCamera

class CameraListAdapter(val cameras: ArrayList<EdiMaxCamera>, val itemClickListener: OnItemClickListener) : GenericListAdapter() {

    /**
     * Callback supplied by the owner; it receives the adapter position of the tapped row, which
     * indexes into cameras.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return cameras.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ftui_edimax_camea_list, parent, false)
        return CameraViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a CameraViewHolder for every viewType.
        val cameraHolder = holder as CameraViewHolder
        val device = cameras[position]
        val deviceName = device.deviceName
        cameraHolder.titleText.text = deviceName
        // The lambda captures the position passed to this bind, so a row reports the index it had
        // when last bound; each rebind replaces the previous listener.
        cameraHolder.summaryItem.setOnClickListener {
            itemClickListener.onItemClick(position)
        }
    }

    inner class CameraViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val summaryItem: RelativeLayout = itemView.findViewById(R.id.summary_item)
        val titleText: TCTextView = itemView.findViewById(R.id.tv_summary_title)
        private val imgExpandable: ImageView = itemView.findViewById(R.id.img_summary_expandable)
        private val tvSubTitle: TCTextView = itemView.findViewById(R.id.tv_summary_sub_title)
    }
}
