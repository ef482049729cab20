package com.caldeto.tc2.geofence.view;

import android.content.DialogInterface;

/**
 * Dialog click listener which continues in the map fragment when it was opened from settings,
 * and otherwise closes the hosting activity
 */
public final class MapDialogClickListener implements DialogInterface.OnClickListener {

  public final GeofenceMapFragment mapFragment;

  public MapDialogClickListener(final GeofenceMapFragment mapFragment) {
    this.mapFragment = mapFragment;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int which) {
    // Opened from settings, the user is offered another location. Otherwise the hosting activity
    // is closed, ending the flow.
    if (mapFragment.fromSettings) {
      mapFragment.promptConfigureAnotherLocation();
    } else {
        mapFragment.requireActivity().finish();
    }
  }
}
