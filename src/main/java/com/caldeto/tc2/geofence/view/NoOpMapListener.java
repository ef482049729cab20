package com.caldeto.tc2.geofence.view;

/**
 * Map listener which does not perform any operation
 */
import com.google.android.gms.maps.GoogleMap;

public final class NoOpMapListener implements GoogleMap.OnCameraMoveCanceledListener {
    @Override
    public void onCameraMoveCanceled() {
    }
}
