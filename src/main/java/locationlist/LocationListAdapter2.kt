/*
 * Lists locations as data-bound rows. Each bind creates a new AppViewModel that holds the row's
 * location, and the fragment is set as the row's settings model.
 */
package locationlist

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.databinding.SettingsRowBinding2
import app.locations.LocationInfo3
import app.viewmodel.AppViewModel
import com.caldeto.tc2.R
import com.caldeto.tc2.settings.view.LocationSelectionFragment

class LocationListAdapter2(
    private val locations: ArrayList<LocationInfo3>,
    private val application: Application,
    private val context: Context,
    private val fragment: LocationSelectionFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val location = locations[position]
        val locationViewHolder = holder as LocationViewHolder
        // A new view model is created on every bind, so a recycled row never keeps the previous
        // location's model.
        val appViewModel = AppViewModel(application)
        appViewModel.repository = location
        locationViewHolder.binding.dataModel = appViewModel
        locationViewHolder.binding.settingsModel = fragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<SettingsRowBinding2>(
            LayoutInflater.from(context),
            R.layout.select_location_setting_row_item,
            parent, false
        )
        // The binding's root becomes the holder's itemView, so the holder and the binding share
        // one view.
        return LocationViewHolder(binding, binding.root)
    }

    /**
     * The holder keeps the binding so that onBindViewHolder can set its variables without looking
     * up views again.
     */
    class LocationViewHolder(val binding: SettingsRowBinding2, itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
