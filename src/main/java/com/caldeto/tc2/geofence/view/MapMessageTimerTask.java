package com.caldeto.tc2.geofence.view;

import java.util.TimerTask;

/**
 * TimerTask implementation to send an empty message to the map fragment's handler
 */
public final class MapMessageTimerTask extends TimerTask {

  public final GeofenceMapFragment mapFragment;

  public MapMessageTimerTask(final GeofenceMapFragment mapFragment) {
    this.mapFragment = mapFragment;
  }

  @Override
  public void run() {
    // This runs on the Timer thread. Sending a message moves the handling onto the handler's
    // thread.
    mapFragment.timeoutHandler.sendEmptyMessage(0);
  }
}
