/*
 * Shows each camera in cameraSelections as a row with its name and an on/off switch, and keeps the
 * list in step with the switches. Binding sets each switch from its pair's flag. It then attaches
 * a CameraSwitchListener for that row, which writes every toggle back into cameraSelections at the
 * same position. Callers can therefore read the selections straight from the list.
 */
package app.camera.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.model.camera.ICamera
import java.util.ArrayList
import viewutils.ViewFinder

class CameraSelectionAdapter(val cameraSelections: ArrayList<Pair<ICamera, Boolean>>) : RecyclerView.Adapter<CameraSelectionAdapter.CameraSelectionViewHolder>() {

    class CameraSelectionViewHolder(
        itemView: LinearLayout,
        val cameraName: TCTextView,
        val selectionSwitch: SwitchCompat
    ) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = cameraSelections.size

    override fun onBindViewHolder(holder: CameraSelectionViewHolder, position: Int) {
        val entry = cameraSelections[position]
        holder.apply {
            cameraName.text = entry.first.deviceName
            selectionSwitch.apply {
                // The old listener is cleared first. Otherwise, setting isChecked on a recycled
                // row would fire the previous row's listener and overwrite that row's entry.
                setOnCheckedChangeListener(null)
                isChecked = entry.second
                // This holds "true" or "false", matching the bound flag.
                contentDescription = isChecked.toString()
                setOnCheckedChangeListener(CameraSwitchListener(this@CameraSelectionAdapter, position, entry))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraSelectionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_card_camera_selection_row, parent, false)
        var cameraNameView: TCTextView?
        var settingsSwitch: SwitchCompat?
        // Id of the view that could not be found, reported in the exception below
        var missingViewId = R.id.cameraName
        // Views are looked up in order, and missingViewId moves forward before each lookup. For
        // example, if the name is found but the switch is not, the exception names
        // cameraSelectionSwitch.
        itemView.also {
            cameraNameView = ViewFinder.findChildViewById(it, R.id.cameraName) as TCTextView?
            cameraNameView?.also {
                missingViewId = R.id.cameraSelectionSwitch
                settingsSwitch = ViewFinder.findChildViewById(itemView, R.id.cameraSelectionSwitch) as SwitchCompat?
                settingsSwitch?.also {
                    // A holder is returned only when both lookups are non-null. A null falls
                    // through to the exception, and an item view that is not a LinearLayout throws
                    // ClassCastException.
                    return CameraSelectionViewHolder(itemView as LinearLayout, cameraNameView!!, settingsSwitch!!)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
