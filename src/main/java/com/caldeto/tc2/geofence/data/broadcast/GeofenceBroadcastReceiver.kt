/*
 * Turns a geofence broadcast into one-off background work. For the geofence action it refreshes
 * connectivity state and reads the play-services GeofencingEvent. On an exit transition it puts
 * the triggering geofences' request ids into the work input under "geofence_ids", the key
 * GeofenceWorkManager reads. On error code 1000 it clears the RequestRegistry maps instead. Every
 * call, whatever the action, enqueues a GeofenceWorkManager request; without ids that worker
 * returns Success at once.
 */
package com.caldeto.tc2.geofence.data.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.ConnectivityUtils
import com.caldeto.tc2.geofence.data.GeofenceWorkManager
import com.google.android.gms.location.GeofencingEvent
import app.requests.RequestRegistry
import java.util.Collections
import java.util.concurrent.TimeUnit

open class GeofenceBroadcastReceiver : BroadcastReceiver() {
    /**
     * Declared final, so subclasses of this open receiver cannot change how events are turned into
     * work.
     */
    final override fun onReceive(context: Context, intent: Intent) {

        val applicationContext = context.applicationContext
        val workManager = WorkManager.getInstance(applicationContext)
        val dataBuilder = Data.Builder()

        if ("android.location.GEOFENCE_RECEIVED".equals(intent.action, true)) {
            ConnectivityUtils.updateConnectivityState(AppContextHolder.INSTANCE.context)
            // The play-services event reads the error code, transition and triggering fences
            // from the intent's extras.
            val event = GeofencingEvent.fromIntent(intent)
            // -1 marks "no error"; any other value skips the transition handling below.
            val errorCode = if (event != null && event.hasError()) event.errorCode else -1
            var transitionType = event?.geofenceTransition ?: -1

            if (transitionType != -1) {
                // Values other than 1, 2 and 4, the enter, exit and dwell transitions of the
                // play-services geofence API, collapse to -1, and only 2 (exit) produces work
                // input.
                transitionType = if (transitionType == 1 || transitionType == 2 || transitionType == 4) transitionType else -1
            }

            val triggeringGfcs = event?.triggeringGeofences

            if (errorCode != -1) {
                if (errorCode == 1000) {
                    val registry = RequestRegistry.instance
                    // Error 1000 empties the pending, response and name-to-id maps of
                    // RequestRegistry in one step; no work input is added in this case.
                    RequestRegistry.pendingById.clear()
                    registry.responsesById.clear()
                    RequestRegistry.idByName.clear()
                }
            } else if (2 == transitionType) {

                // Index i of the array holds the request id of the i-th triggering geofence, e.g.
                // two fences give a two-element array.
                val arrayOfStrings = arrayOfNulls<String>(triggeringGfcs!!.size)
                for ((index, item) in triggeringGfcs.withIndex()) {
                    arrayOfStrings[index] = item.requestId
                }

                dataBuilder.putStringArray("geofence_ids", arrayOfStrings)
            }

        }
        val data: Data = dataBuilder.build()
        // Linear backoff of 30 seconds between retries of the worker
        val workRequest = OneTimeWorkRequest.Builder(GeofenceWorkManager::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
            .setInputData(data)
            .build()
        // Enqueued outside the action check, so other actions also start a worker, with empty
        // input.
        workManager.enqueue(Collections.singletonList(workRequest))
    }

    companion object {
        const val defaultValue = 0
    }
}
