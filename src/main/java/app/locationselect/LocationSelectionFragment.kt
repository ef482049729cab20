package app.locationselect

import a1.e_2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.about.AboutPresenter
import app.databinding.BaseSearchBinding
import app.helper.AppHelper
import app.homecard.HomeDataManager
import app.location.sync.LocationSyncHandler
import app.location.sync.LocationSyncHandler.CompletionListener
import app.location.sync2.LocationStatusManager
import app.locations.ArmingStatusRequest
import app.locations.DeviceInfo
import app.presenter.Presenter
import app.subscription.RequestManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.genericlist.TCRecyclerView

/**
 * Lists the user's locations for choosing one, with a search field once the list is long. The
 * items live in locationItems, which the sync handler and the adapter also hold.
 */
class LocationSelectionFragment : BaseFragment(), CompletionListener,
    SearchView.m_2, SearchView.l_2 {

    private lateinit var mContext: Context
    private lateinit var locationSelectionManager: LocationSyncHandler
    private lateinit var adapter: LocationAdapter
    private lateinit var recyclerView: TCRecyclerView
    private lateinit var searchView: SearchView
    var listener: LocationSelectionListener? = null
    private val locationItems = ArrayList<DeviceInfo>()
    private lateinit var presenter: AboutPresenter


    override fun U6(context: Context) {
        super.U6(context)
        mContext = context
    }

    override fun V6(savedInstanceState: Bundle?) {
        super.V6(savedInstanceState)
        injectDagger()
        // locationItems is passed by reference, so anything the handler adds to it is the same
        // data the adapter later shows.
        locationSelectionManager = LocationSyncHandler(this, mContext, locationItems)
        presenter = AboutPresenter()
        presenter.actionNavigator = this
    }

    override fun X6(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = e_2.a(
            inflater,
            R.layout.select_location_fragment, container, false, null
        ) as BaseSearchBinding
        binding.setFragment(this)
        adapter = LocationAdapter(locationItems, D6()!!.application, mContext, this)
        adapter.t()
        val view = binding.D
        searchView = view.findViewById(R.id.location_search_view)
        searchView.setOnCloseListener(this)
        recyclerView = view.findViewById(R.id.location_recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(Configuration.ORIENTATION_PORTRAIT))
        recyclerView.setAdapter(adapter)
        // Loading runs only when no items are held yet, so a recreated view reuses what is already
        // there instead of requesting again.
        if (locationItems.isEmpty()) {
            locationSelectionManager.let { request ->
                RequestManager.INSTANCE.makeRequest(
                    ArmingStatusRequest(), HomeDataManager.getInstance(), request
                )
                // Registered here and removed in Y6. Without that removal the handler would keep
                // receiving updates after the view is gone.
                LocationStatusManager.getInstance().addLocationListener(request)
                AppHelper.getLocationList2()?.let { switcherList ->
                    val appContext = request.context
                    val available = PreferenceHelper.getStringSetPref(appContext, "availableLocations")
                    val cachedStates = request.syncStateCache
                    // Cached states are read only when the "availableLocations" set exists. Each
                    // status is stored under the location id turned into a string key.
                    if (available != null) {
                        val size = switcherList.size()
                        for (i in 0..<size){
                            val locationId = switcherList.keyAt(i)
                            val status = PreferenceHelper.getIntPref(appContext, "$locationId")
                            cachedStates.put(locationId, status)
                        }
                    }

                    val available2 = AppHelper.buildAvailableLocations(appContext, cachedStates)
                    request.locations = available2
                    // The selected location comes first, followed by the other sorted locations
                    AppHelper.getCurrentLocation()?.let { current ->
                        val item = DeviceInfo()
                        item.model = current.locationName
                        // lowBattery marks the selected row. The adapter picks the selected layout
                        // from it, so only the current location gets true.
                        item.lowBattery = true
                        if (current.photoURL != null) {
                            item.photoUrl = current.photoURL
                        }
                        // Type 0 is labelled self monitored and 1 professionally monitored. Any
                        // other value leaves the label empty.
                        item.monitoringLabel = when (current.locationModuleFlags.monitoringType) {
                            0 -> appContext.getString(R.string.msg_self_monitored)
                            1 -> appContext.getString(R.string.msg_pro_monitored)
                            else -> ""
                        }
                        item.locationId = current.locationID
                        item.iconResId = R.drawable.ic_location_multi_arm_state
                        request.updateModel(item)
                        request.locationSelectionList.add(item)
                    }
                    for (it in request.locations) {
                        // The selected location was already added first, so it is skipped here to
                        // avoid showing it twice.
                        if (it.locationID != AppHelper.getSelectedLocationId2()) {
                            val item = DeviceInfo()
                            item.model = it.locationName
                            item.lowBattery = false
                            if (it.photoURL != null) {
                                item.photoUrl = it.photoURL
                            }
                            item.monitoringLabel = when (it.locationModuleFlags.monitoringType) {
                                0 -> appContext.getString(R.string.msg_self_monitored)
                                1 -> appContext.getString(R.string.msg_pro_monitored)
                                else -> ""
                            }
                            item.locationId = it.locationID
                            item.iconResId = R.drawable.ic_location_multi_arm_state
                            request.updateModel(item)
                            request.locationSelectionList.add(item)
                        }
                    }
                }
                // Runs after building the list, and also when no location list was available at
                // all.
                request.listener.onComplete()
            }
        }
        // The search field appears only with seven or more items. It is expanded but then loses
        // focus, so it does not grab input when the screen opens.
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
        adapter.g()
    }

    override fun P5() {
    }


    override fun Y6() {
        locationSelectionManager.let { request ->
            LocationStatusManager.getInstance().removeLocationListener(request)
        }
        super.Y6()
    }

    override fun V2() {
    }

    override fun Q1(query: String?) {
        adapter.locationFilter.filter(query)
    }

    override fun getPresenter(): Presenter {
        return presenter
    }

    interface LocationSelectionListener

}
