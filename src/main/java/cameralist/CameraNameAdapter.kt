/*
 * Shows camera names as a list in which every entry but the last is a button and the last is a
 * tappable custom-name text. A selector mark appears on the row whose position equals panelId in
 * the shared AppSettings. A tap writes panelId, rebinds every row with notifyDataSetChanged, then
 * passes the shown text to the CameraNameListener. partnerState is only assigned in
 * onCreateViewHolder, so binding depends on a holder having been created first.
 */
package cameralist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter

class CameraNameAdapter(private val names: java.util.ArrayList<String>, val callbacks : CameraNameListener)
    : GenericListAdapter() {

    interface CameraNameListener {
        fun onCameraNameSelected(name: String)
    }

    /**
     * Reassigned from AppSettings.getInstance() whenever a row is created; reading it before any
     * row exists throws UninitializedPropertyAccessException.
     */
    lateinit var partnerState : AppSettings

    override fun getItemCount(): Int {
        return names.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CameraNameViewHolder
        val names = this.names
        // The last entry is shown as the custom name field instead of a button
        val customNameIndex = names.size - 1
        val button = holder.nameButton
        val customNameView = holder.customNameView

        if (position == customNameIndex) {
            customNameView.visibility = View.VISIBLE
            button.visibility = View.GONE
            customNameView.text = names[position]
        } else {
            customNameView.visibility = View.GONE
            button.visibility = View.VISIBLE
            button.text = names[position]
        }
        val state = partnerState
        val panelId = state.panelId
        val selector = holder.selectorView
        // A panelId of -1, set by a custom-name tap, matches no position, so no row shows the
        // selector.
        if (panelId == position) {
            selector.visibility = View.VISIBLE
        } else {
            selector.visibility = View.GONE
        }
    }

    /**
     * RecyclerView calls this method to create new rows for the list
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.edimax_camera_name_list, parent, false)
        partnerState = AppSettings.getInstance()
        val holder = CameraNameViewHolder(view)
        // A name button marks its row as the chosen one; the custom name entry clears the mark.
        // Either reports the name shown.
        holder.nameButton.setOnClickListener {
            // Stores the row's current position rather than the position captured at creation,
            // because a recycled holder can show a different row.
            partnerState.panelId = holder.adapterPosition
            // Every row is rebound so that the previously marked row also drops its selector.
            notifyDataSetChanged()
            callbacks.onCameraNameSelected(holder.nameButton.text.toString())
        }
        holder.customNameView.setOnClickListener {
            // Clearing the mark leaves every button row unselected while the custom name is in
            // use.
            partnerState.panelId = -1
            notifyDataSetChanged()
            callbacks.onCameraNameSelected(holder.customNameView.text.toString())
        }
        return holder
    }

    class CameraNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameButton: Button = itemView.findViewById(R.id.camera_names)
        val selectorView: TCTextView = itemView.findViewById(R.id.camera_name_selector)
        val customNameView: TCTextView = itemView.findViewById(R.id.camera_custom_name)
    }
}
