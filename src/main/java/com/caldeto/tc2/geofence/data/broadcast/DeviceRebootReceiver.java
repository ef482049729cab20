/*
 * Reacts to each broadcast it receives by calling GeofenceSync.reloadGeofences with the receiving
 * context, whatever the intent's action.
 */
package com.caldeto.tc2.geofence.data.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import location.GeofenceSync;

public class DeviceRebootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        GeofenceSync.reloadGeofences(context);
    }
}
