/*
 * A recycler adapter that shows location entries in two row layouts and narrows them by a text
 * search. The lowBattery flag of each entry picks the layout. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all branch on that flag, so the three must agree. LocationFilter swaps
 * displayedLocations between the full list and a matching subset, then redraws every row.
 */
package app.locationselect

import androidx.databinding.DataBindingUtil
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseItemActionBinding
import app.databinding.SelectLocationBinding
import app.locations.DeviceInfo2 as DeviceInfo
import app.viewmodel.WeatherViewModelFactory
import com.caldeto.tc2.R

class LocationAdapter(locationList: ArrayList<DeviceInfo>, private val application: Application?, private val context: Context?, private val fragment: LocationSelectionFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    private val selectedViewType: Int = 1
    private val unselectedViewType: Int = 2
    private val allLocations = locationList
    /**
     * Starts as the same list object as allLocations, so entries added to the constructor list
     * appear without a copy until a filter result replaces it.
     */
    private var displayedLocations: List<DeviceInfo> = locationList
    val locationFilter: LocationFilter = LocationFilter()

    override fun getItemCount(): Int {
        return displayedLocations.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = displayedLocations[position]
        if (currentItem.lowBattery) {
            // The cast holds only because getItemViewType maps lowBattery true to the selected
            // layout. Each row is bound to a new WeatherViewModelFactory plus the fragment, and a
            // null application throws here.
            val selectedHolder = holder as SelectedLocationViewHolder
            val viewModel = WeatherViewModelFactory(currentItem, application!!)
            selectedHolder.binding.setStatusModel(viewModel)
            selectedHolder.binding.setLocationModel(fragment)
        } else {
            val unselectedHolder = holder as UnselectedLocationViewHolder
            val viewModel = WeatherViewModelFactory(currentItem, application!!)
            unselectedHolder.binding.setSecondaryItem(viewModel)
            unselectedHolder.binding.setPrimaryItem(fragment)

        }
    }

    override fun getFilter(): Filter {
        return locationFilter
    }

    override fun getItemViewType(position: Int): Int {
        return if (displayedLocations[position].lowBattery) {
            selectedViewType
        } else {
            unselectedViewType
        }
    }

    override fun getItemId(position: Int): Long {
        // The fragment enables stable ids, and the id is the position, so an entry's id changes
        // when filtering moves it.
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == selectedViewType) {
            val binding: SelectLocationBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context)
                , R.layout.selected_location_row_item, parent, false)
            SelectedLocationViewHolder(binding, binding.root)
        } else {
            val binding: BaseItemActionBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.select_location_row_item, parent, false)
            UnselectedLocationViewHolder(binding, binding.root)
        }
    }

    internal class SelectedLocationViewHolder(val binding: SelectLocationBinding, itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    internal class UnselectedLocationViewHolder(val binding: BaseItemActionBinding, itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    inner class LocationFilter : Filter() {
        /**
         * Runs off the main thread, as Filter does. Matching is a case-insensitive substring test
         * on model, so "ho" keeps "Home" and "Shop". A null or empty constraint leaves values
         * null.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            constraint?.let {

                if (constraint.isNotEmpty()) {
                    val filterResults = ArrayList<DeviceInfo>()
                    allLocations.forEach {
                        if (it.model.contains(constraint, true)) {
                            filterResults.add(it)
                        }
                    }
                    // A constraint that matches nothing still returns an empty, non-null list, so
                    // no rows are shown.
                    results.count = filterResults.size
                    results.values = filterResults
                }
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null values mean there was no constraint, which restores the full list.
            if (results?.values != null) {
                displayedLocations = results?.values as List<DeviceInfo>
            } else {
                displayedLocations = allLocations
            }
            notifyDataSetChanged()
        }
    }
}
