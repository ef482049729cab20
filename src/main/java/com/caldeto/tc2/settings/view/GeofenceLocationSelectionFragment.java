/*
 * Builds a read-only list of the security locations and passes the tapped location's id on with
 * navigation code 1008. The adapter reports taps through onLocationAction. The shared static list
 * reference is set in onCreateView and cleared in onDestroyView.
 */
package com.caldeto.tc2.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.genericlist.TCSwipeDownRefresh;

import app.helper.AppHelper;
import mvp.Presenter;
import locationlist.LocationListAdapter;
import presenters.AboutPresenter;
import app.live.view.StreamListener;

import java.util.ArrayList;

/**
 * Lists the security locations for geofence selection; a tapped location opens its geofence
 * settings. Position changes and refresh have no effect on this screen.
 */
public class GeofenceLocationSelectionFragment extends BaseFragment implements
    GenericListAdapter.OnItemActionListener, TCSwipeDownRefresh.OnRefreshListener, LocationListAdapter.LocationListener {
  /**
   * Because the field is static, it is shared by every instance and holds the list from the most
   * recent onCreateView until that view is destroyed.
   */
  public static TCRecyclerView locationRecyclerView;
  public StreamListener navigationListener;
  public ArrayList<Location> locations;
  public AboutPresenter locationPresenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter's view is set to this fragment, and getPresenter returns the presenter.
    locationPresenter = new AboutPresenter();
    locationPresenter.view = this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_geofence_location_selection, container, false);
    locationRecyclerView = view.findViewById(R.id.geo_location_recycler_view);
    locations = AppHelper.getSecurityLocations();
    LocationListAdapter locationListAdapter = new LocationListAdapter(locations, this, getActivity());
    ((GenericListAdapter) locationListAdapter).listener = this::onPositionChanged;
    locationRecyclerView.setHasFixedSize(true);
    locationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // setupTouchHelper runs first because the drag and swipe flags are set on touchCallback after
    // it. Both flags are turned off, so rows cannot be moved or swiped away.
    locationRecyclerView.setupTouchHelper(locationListAdapter, locationRecyclerView);
    locationRecyclerView.touchCallback.dragEnabled = false;
    locationRecyclerView.touchCallback.swipeEnabled = false;
    locationRecyclerView.setAdapter(locationListAdapter);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    View view = getView();
    // Clears the static reference only when it still points at this fragment's list, so a newer
    // instance that has already replaced it keeps its own.
    if (view != null && locationRecyclerView == view.findViewById(R.id.geo_location_recycler_view)) {
      locationRecyclerView = null;
    }
  }

  @Override
  public void onLocationAction(int action, String data) {
    // The action code is ignored, and data is parsed as a long location id. A null or non-numeric
    // value throws NumberFormatException.
    navigationListener.onResult(1008, Long.valueOf(data));
  }

  @Override
  public Presenter getPresenter() {
    return locationPresenter;
  }

  @Override
  public void onPositionChanged(int initialPosition, int finalPosition) {
  }

  @Override
  public void onRefresh() {
  }
}
