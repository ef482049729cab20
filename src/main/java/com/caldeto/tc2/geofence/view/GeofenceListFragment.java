/*
 * Shows the locations as a list whose items cannot be dragged or swiped. Before building the
 * adapter, onCreateView reads an int status for each location id from preferences keyed by the
 * id's decimal string. It passes that map to AppHelper to build and save a sorted list, then shows
 * the list returned by AppHelper.getSecurityLocations. Every preference read goes through the
 * context stored in onAttach, so onAttach must run before onCreateView.
 */
package com.caldeto.tc2.geofence.view;

import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.helper.AppHelper;
import app.location.ui.LocationListAdapter;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.genericlist.TCSwipeDownRefresh;

import java.util.ArrayList;
import java.util.Set;

public class GeofenceListFragment extends BaseFragment implements GenericListAdapter.ItemListener, TCSwipeDownRefresh.RefreshListener, LocationListAdapter.ItemClickListener {

    /**
     * This field is static, so it is shared by all instances and holds the view of the most
     * recently created one until that view is destroyed.
     */
    public static TCRecyclerView recyclerView;
    public ArrayList<Location> locations;

    /**
     * Maps a location id to the int preference stored under that id; it is filled only when the
     * "availableLocations" set exists.
     */
    public final LongSparseArray<Integer> locationStatusMap = new LongSparseArray<>();


    public Context context20;

    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onItemSelected(int position, String name) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        context20 = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_geo_fencing, container, false);
        recyclerView = (TCRecyclerView) view.findViewById(com.caldeto.tc2.R.id.geo_location_recycler_view);
        Set<String> savedLocations = PreferenceHelper.getStringSetPref(context20,"availableLocations");

        // The saved set's contents are never read: its presence alone decides whether statuses are
        // loaded. Otherwise the map stays empty but is still passed to buildAvailableLocations.
        if(savedLocations != null) {
            LongSparseArray<Location> locations = AppHelper.getLocationList2();
            if(locations != null) {
                for (int i = 0; i < locations.size(); i++) {
                    long locationId = locations.keyAt(i);
                    // Concatenating with an empty string gives the decimal id, so id 42 reads the
                    // int preference named "42".
                    String key = "" + locationId;
                    locationStatusMap.put(locationId, PreferenceHelper.getIntPref(context20, key));
                }
            }
        }

        // The sorted locations are saved before getSecurityLocations is called, and that call's
        // result becomes the adapter's items.
        AppHelper.saveSortedLocations(AppHelper.buildAvailableLocations(context20, locationStatusMap));
        locations = AppHelper.getSecurityLocations();

        GenericListAdapter adapter = new LocationListAdapter(locations, this, requireActivity());
        adapter.listener = this;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context20));
         recyclerView.attachTouchHelper(adapter, recyclerView);
         //This stops user from moving recyclerview items.
        recyclerView.touchHelperCallback.dragEnabled = false;
        recyclerView.touchHelperCallback.swipeEnabled = false;
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onDestroyView() {
        View view = getView();
        // The static field is cleared only while it still refers to this fragment's own recycler
        // view, so a view set by a newer instance is kept.
        if (view != null && recyclerView == view.findViewById(com.caldeto.tc2.R.id.geo_location_recycler_view)) {
            recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onRefreshPause() {
        // Pausing a refresh clears pending request callbacks through clearRequestCallbacks.
        clearRequestCallbacks();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

}
