/*
 * Keeps a boolean "geofence_configured" in the private "geofence_registered" preferences to mark
 * whether geofences were set up since location became available. When a providers-changed
 * broadcast arrives and GeofenceSync reports GPS enabled, the flag is set and geofences are
 * reloaded, but only if the flag was still false. Every other broadcast clears the flag, so the
 * next time location is enabled triggers a reload again.
 */
package com.caldeto.tc2.geofence.data.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;

import java.util.Objects;

import location.GeofenceSync;

public class LocationServicesChangedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // requireNonNull throws NullPointerException for an intent without an action, before any
        // preference is read or written.
        if(Objects.requireNonNull(action).equals(LocationManager.PROVIDERS_CHANGED_ACTION)
                && GeofenceSync.isGpsEnabled(context)){

            SharedPreferences geofencePreferencesPref = context.getSharedPreferences("geofence_registered", Context.MODE_PRIVATE);
            boolean geofenceConfigured = geofencePreferencesPref.getBoolean("geofence_configured",false);
            if(!geofenceConfigured){
                SharedPreferences.Editor editor = context.getSharedPreferences("geofence_registered", Context.MODE_PRIVATE).edit();
                editor.putBoolean("geofence_configured",true);
                editor.apply();
                GeofenceSync.reloadGeofences(context);
            }
        }else{
            SharedPreferences.Editor editor = context.getSharedPreferences("geofence_registered", Context.MODE_PRIVATE).edit();
            editor.putBoolean("geofence_configured",false);
            editor.apply();
        }
    }
}
