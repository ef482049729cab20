/*
 * A fragment that lists the user's locations, with the current one first, and lets the user narrow
 * them with a search box. It shares locationItems: the LocationSyncHandler is built over it in
 * onCreate and the LocationAdapter over it in onCreateView. When that list is empty at view
 * creation, the fragment requests arming status, registers the handler for sync updates, fills the
 * handler's selection list and notifies its listener. onComplete then redraws the adapter.
 * onDestroy unregisters the handler, and each search-text change goes to the adapter's filter.
 */
package app.locationselect

import androidx.databinding.DataBindingUtil
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import presenters.AboutPresenter
import app.databinding.BaseSearchBinding
import app.helper.AppHelper
import app.homecard.HomeDataManager
import app.location.sync.LocationSyncHandler
import app.location.sync.LocationSyncHandler.CompletionListener
import app.location.sync2.LocationStatusManager
import app.locations.ArmingStatusRequest
import app.locations.DeviceInfo2 as DeviceInfo
import mvp.Presenter
import app.subscription.RequestManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.genericlist.TCRecyclerView

class LocationSelectionFragment : BaseFragment(), CompletionListener,
    SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    private lateinit var mContext: Context
    private lateinit var locationSelectionManager: LocationSyncHandler
    private lateinit var adapter: LocationAdapter
    private lateinit var recyclerView: TCRecyclerView
    private lateinit var searchView: SearchView
    var listener: LocationSelectionListener? = null
    /**
     * Kept as a field, so entries survive view recreation, and the loading block in onCreateView
     * is then skipped.
     */
    private val locationItems = ArrayList<DeviceInfo>()
    private lateinit var presenter: AboutPresenter


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Depends on mContext, which onAttach sets before onCreate runs.
        locationSelectionManager = LocationSyncHandler(this, mContext, locationItems)
        presenter = AboutPresenter()
        presenter.view = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<BaseSearchBinding>(
            inflater,
            R.layout.select_location_fragment, container, false
        )
        adapter = LocationAdapter(locationItems, requireActivity().application, mContext, this)
        // Ids equal positions in the adapter, so they stay stable only while the list is
        // unfiltered and unchanged.
        adapter.setHasStableIds(true)
        val view = binding.root
        searchView = view.findViewById(R.id.location_search_view)
        searchView.setOnCloseListener(this)
        recyclerView = view.findViewById(R.id.location_recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        recyclerView.setAdapter(adapter)
        // Loads only on the first view creation. A recreated view reuses the existing entries and
        // does not register the listener again.
        if (locationItems.isEmpty()) {
            locationSelectionManager.let { request ->
                RequestManager.makeRequest(
                    ArmingStatusRequest(), HomeDataManager.getInstance(), request
                )
                // Registered here and removed in onDestroy. Without that removal the handler would keep
                // receiving updates after the view is gone.
                LocationStatusManager.getInstance().addSyncListener(request)
                AppHelper.getLocationList2()?.let { switcherList ->
                    val appContext = request.context
                    // Only whether this set exists is checked; its contents are not read. For each
                    // key of the switcher list, the status is read from an int preference named by
                    // the id and cached for buildAvailableLocations. For example, id 42 reads the
                    // preference "42".
                    val available = PreferenceHelper.getStringSetPref(appContext, "availableLocations")
                    val cachedStates = request.syncStateCache
                    if (available != null) {
                        val size = switcherList.size()
                        for (i in 0..<size){
                            val locationId = switcherList.keyAt(i)
                            val status = PreferenceHelper.getIntPref(appContext, "$locationId")
                            cachedStates.put(locationId, status)
                        }
                    }

                    val availableLocations = AppHelper.buildAvailableLocations(appContext, cachedStates)
                    request.locations = availableLocations
                    // The selected location comes first, followed by the other sorted locations
                    AppHelper.getCurrentLocation()?.let { current ->
                        val item = DeviceInfo()
                        item.model = current.locationName
                        // lowBattery true makes the adapter draw this entry with the selected row
                        // layout.
                        item.lowBattery = true
                        if (current.photoURL != null) {
                            item.name = current.photoURL
                        }
                        // Monitoring types 0 and 1 map to their labels, and any other value gives
                        // an empty label.
                        item.label = when (current.locationModuleFlags.monitoringType) {
                            0 -> appContext.getString(R.string.msg_self_monitored)
                            1 -> appContext.getString(R.string.msg_pro_monitored)
                            else -> ""
                        }
                        item.id = current.locationID
                        item.type = R.drawable.ic_location_multi_arm_state
                        request.updateModel(item)
                        request.locationSelectionList.add(item)
                    }
                    for (it in request.locations.orEmpty()) {
                        // Skips the selected location, which was already added above. These
                        // entries use the unselected layout.
                        if (it.locationID != AppHelper.getSelectedLocationId2()) {
                            val item = DeviceInfo()
                            item.model = it.locationName
                            item.lowBattery = false
                            if (it.photoURL != null) {
                                item.name = it.photoURL
                            }
                            item.label = when (it.locationModuleFlags.monitoringType) {
                                0 -> appContext.getString(R.string.msg_self_monitored)
                                1 -> appContext.getString(R.string.msg_pro_monitored)
                                else -> ""
                            }
                            item.id = it.locationID
                            item.type = R.drawable.ic_location_multi_arm_state
                            request.updateModel(item)
                            request.locationSelectionList.add(item)
                        }
                    }
                }
                // Called even when the location list is null, so the listener is notified whether
                // or not any entry was added.
                request.listener.onComplete()
            }
        }
        // The count is taken after the loading block. With 7 or more items the search box is shown
        // expanded but without focus, and with 6 it is hidden.
        if (locationItems.size >= 7) {
            BaseFragment.setViewVisibility(searchView, View.VISIBLE)
            searchView.isIconified = false
            searchView.clearFocus()
        } else {
            BaseFragment.setViewVisibility(searchView, View.GONE)
        }
        binding.searchView.setOnQueryTextListener(this)
        return view

    }

    override fun onComplete() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Returning false keeps SearchView's default close behaviour.
     */
    override fun onClose(): Boolean {
        return false
    }


    override fun onDestroy() {
        locationSelectionManager.let { request ->
            LocationStatusManager.getInstance().removeSyncListener(request)
        }
        super.onDestroy()
    }

    /**
     * Returning false lets SearchView run its default submit action, since filtering already
     * happens on each text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // Filter.filter works asynchronously. An empty or null query restores the full list.
        adapter.locationFilter.filter(query)
        return true
    }

    /**
     * Reading this before onCreate throws, because presenter is lateinit.
     */
    override fun getPresenter(): Presenter {
        return presenter
    }

    interface LocationSelectionListener

}
