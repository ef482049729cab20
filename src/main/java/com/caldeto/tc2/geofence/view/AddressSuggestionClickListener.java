/*
 * Handles a tap on an address suggestion in the map fragment by copying the chosen Address's
 * coordinates into the fragment. When the map and centre marker exist, it also writes the
 * formatted address into the input, moves the centre marker, places the radius marker one radius
 * away, starts the overlay redraw and animates the camera. It then points the overlay at both
 * markers, enables saving and hides the keyboard.
 */
package com.caldeto.tc2.geofence.view;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import app.helper.AppHelper;

import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import location.LocationUtils;

/**
 * Listener to handle address suggestion clicks in map
 */
public final class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {

  public final GeofenceMapFragment mapFragment;

  public AddressSuggestionClickListener(final GeofenceMapFragment mapFragment) {
    this.mapFragment = mapFragment;
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
    if (mapFragment.addressAdapter.addresses.get(position) != null) {
      mapFragment.latitude = mapFragment.addressAdapter.addresses.get(position).getLatitude();
      mapFragment.longitude = mapFragment.addressAdapter.addresses.get(position).getLongitude();
    }
    BaseFragment.setViewVisibility(mapFragment.geofenceOverlay, View.VISIBLE);
    final Address address = mapFragment.addressAdapter.addresses.get(position);
    if (mapFragment.googleMap != null && mapFragment.centerMarker != null) {

      address.toString();
      mapFragment.addressInput.setText(LocationUtils.formatAddress(address));
      mapFragment.latitude = address.getLatitude();
      mapFragment.longitude = address.getLongitude();
      mapFragment.centerMarker.setPosition(new LatLng(mapFragment.latitude, mapFragment.longitude));
      // The radius marker is placed the fragment's radius away from the centre along a bearing of
      // 90 degrees, passed in radians.
      final LatLng southPoint = LocationUtils.destinationPoint(
          mapFragment.centerMarker.getPosition(),
          mapFragment.radius,
          Math.toRadians(90.0)
      );

      // If destinationPoint yields null, the radius marker keeps its previous position.
      if (southPoint != null) {
        mapFragment.radiusMarker.setPosition(southPoint);
      }
      // Start redrawing the overlay for 600 ms while the camera moves
      mapFragment.geofenceOverlay.radius = 600;
      // The overlay's radius field acts as the animation length: each CircleAnimationRunnable tick
      // adds 16 to animationProgress, so starting from 0 it redraws 38 times (16 up to 608) before
      // resetting.
      mapFragment.geofenceOverlay.handler.postDelayed(mapFragment.geofenceOverlay.animator, 16L);
      //Animating camera movement
      mapFragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(mapFragment.buildCameraPosition(mapFragment.latitude, mapFragment.longitude)), 600, null);
      mapFragment.updateScaleView(mapFragment.googleMap.getCameraPosition());
    }
    // These run even when the map or centre marker is missing; with a null centre marker the
    // overlay's draw returns early.
    mapFragment.geofenceOverlay.startMarker = mapFragment.centerMarker;
    mapFragment.geofenceOverlay.endMarker = mapFragment.radiusMarker;
    mapFragment.enableSaveButton();
    UIUtils.hideKeyboardFromActivity(mapFragment.requireActivity());
  }
}
