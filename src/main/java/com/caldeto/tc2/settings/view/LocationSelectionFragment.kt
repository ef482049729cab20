/*
 * Shows a list of locations whose device of class 1 has BLE mode enabled, and refreshes that list
 * when a sync finishes. The fragment, its PartitionSyncHandler and its LocationListAdapter2 all
 * share the same `locations` list, so rows appear when that list is filled and the adapter is
 * notified. On a view created while the list is empty, it shows a loader, sends an
 * ArmingStatusRequest, registers the handler with LocationStatusManager and builds the list.
 * onComplete hides the loader, and onDestroy unregisters the handler.
 */
package com.caldeto.tc2.settings.view

import android.content.Context
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BaseBinding
import app.helper.AppHelper
import app.homecard.HomeDataManager
import app.location.sync.PartitionSyncHandler
import app.location.sync2.LocationStatusManager
import app.locations.ArmingStatusRequest
import app.locations.LocationInfo3
import app.subscription.RequestManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.genericlist.TCRecyclerView
import locationlist.LocationListAdapter2

class LocationSelectionFragment : BaseFragment(), PartitionSyncHandler.SyncStatusListener {

    /**
     * Held by reference by the handler and the adapter. It is only filled while empty, so a view
     * recreated after it has entries skips both the request and the rebuild.
     */
    private val locations = ArrayList<LocationInfo3>()

    lateinit var mContext: Context

    private lateinit var recyclerView: TCRecyclerView
    private lateinit var adapter: LocationListAdapter2
    private lateinit var locationSelectionManager: PartitionSyncHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept because onCreate and onCreateView need it, and onAttach runs before both.
        mContext = requireContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The handler is given this same list instance, so it sees the rows that onCreateView
        // adds.
        locationSelectionManager = PartitionSyncHandler(this, mContext, locations)
    }

    /**
     * Registered as a property initializer so that it exists before the fragment starts, as the
     * Activity Result API requires. Only RESULT_OK leaves the screen.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                navigateBack()
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<BaseBinding>(inflater, R.layout.fragment_location_selection_setting, container, false)
        binding.lifecycleOwner = this
        adapter = LocationListAdapter2(locations, requireActivity().application, mContext, this)
        adapter.notifyDataSetChanged()
        recyclerView = binding.root.findViewById<TCRecyclerView>(R.id.location_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        if (locations.isEmpty()) {
            showLoading2()
        }

        if (locations.isEmpty()) {
            val request = ArmingStatusRequest()
            val homeDataManager = HomeDataManager.getInstance()
            RequestManager.makeRequest(request, homeDataManager, locationSelectionManager)
            LocationStatusManager.getInstance().addSyncListener(locationSelectionManager)
            val locationList = AppHelper.getLocationList2()
            if (locationList != null) {
                //Check SharePref for saved info
                val context = mContext
                // Only checked for null; the set's contents are never read.
                val savedInfo = PreferenceHelper.getStringSetPref(context, "availableLocations")
                val stateCache = LongSparseArray<Int>()
                if (savedInfo != null) {
                    for (i in 0 until locationList.size()) {
                        val key = locationList.keyAt(i)
                        // Reads one int pref per location, keyed by the id as text; for example,
                        // id 42 reads pref "42".
                        val value = PreferenceHelper.getIntPref(context, key.toString())
                        stateCache.put(key, value)
                    }
                }
                // stateCache stays empty when no saved info exists.
                val sortedLocations: ArrayList<Location> = AppHelper.buildAvailableLocations(context, stateCache)
                for (loc in sortedLocations) {
                    // Locations without a class 1 device are skipped.
                    if ((loc.getDeviceFromDeviceClass(1) != null)) {
                        val panelDevice = loc.getDeviceFromDeviceClass(1)!!
                        
                        // A null deviceFlags counts as not enabled.
                        if (panelDevice.deviceFlags?.isEnableBLEMode == true) {
                            val item = LocationInfo3()
                            item.address = loc.locationName
                            if (loc.photoURL != null) {
                                // With no photo URL, name keeps its default.
                                item.name = loc.photoURL
                            }
                            item.id = loc.locationID
                            item.level = R.drawable.ic_location_multi_arm_state
                            locations.add(item)
                        }
                    }
                }
            }
            // Runs whether or not a location list was available, so the adapter is redrawn either
            // way.
            onRefresh()
        }
        return binding.root
    }
    
    override fun onRefresh() {
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    private fun navigateBack() {
        // Pops only when there is an entry, but the title is reset to the settings title either
        // way.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        }
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.settings)
    }

    /**
     * Listener callback: hides the loader shown in onCreateView and redraws the now-filled list.
     */
    override fun onComplete() {
        dismissProgressBar()
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Registered in onCreateView; the global manager would otherwise keep this screen alive.
        LocationStatusManager.getInstance().removeSyncListener(locationSelectionManager)
        super.onDestroy()
    }
}
