package com.caldeto.tc2.geofence.data.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import androidx.work.Data
import b5.s_2
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.ConnectivityUtils
import com.caldeto.tc2.geofence.data.GeofenceWorkManager
import com.google.android.gms.internal.location.zzbh
import app.requests.RequestRegistry
import s4.a_2
import s4.o_2
import s4.q_2
import t4.a0_2
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Turns geofence broadcasts into a GeofenceWorkManager run. Every broadcast enqueues one, even
 * when no ids are attached.
 */
open class GeofenceBroadcastReceiver : BroadcastReceiver() {
    final override fun onReceive(context: Context, intent: Intent) {

        val applicationContext = context.applicationContext
        val workManager = a0_2.d(applicationContext)
        val dataBuilder = Data.Builder()

        // Other actions still enqueue a run with empty data, which the worker finishes as Success.
        if ("android.location.GEOFENCE_RECEIVED".equals(intent.action, true)) {
            ConnectivityUtils.updateConnectivityState(AppContextHolder.getContext())
            val errorCode = intent.getIntExtra("gms_error_code", -1)
            var transitionType = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1)

            // Transition values other than 1, 2 and 4 become -1. Only 2 produces geofence ids
            // below.
            if (transitionType != -1) {
                transitionType = if (transitionType == 1 || transitionType == 2 || transitionType == 4) transitionType else -1
            }

            val geofences = intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list") as ArrayList<*>?
            var triggeringGfcs: MutableList<zzbh?>? = null
            if (geofences != null) {
                triggeringGfcs = ArrayList(geofences.size)
                for (o in geofences) {
                    // Each list entry is a marshalled parcel. It is read back from position 0, and
                    // the parcel is recycled before the next entry.
                    val content = o as ByteArray
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(content, 0, content.size)
                    parcel.setDataPosition(0)
                    val triggeringGfc = zzbh.CREATOR.createFromParcel(parcel)
                    parcel.recycle()
                    triggeringGfcs.add(triggeringGfc)
                }
            }

            val location = intent.getParcelableExtra<Location>("com.google.android.location.intent.extra.triggering_location")

            // An error code takes priority over the transition. Code 1000 empties all three
            // registry maps. Other codes change nothing.
            if (errorCode != -1) {
                if (errorCode == 1000) {
                    val registry = RequestRegistry.instance
                    RequestRegistry.globalEntries.clear()
                    registry.idEntries.clear()
                    registry.keyEntries.clear()
                }
            } else if (2 == transitionType) {

                // Assumes the geofence list extra is present whenever the transition is 2. A
                // missing list throws here.
                val arrayOfStrings = arrayOfNulls<String>(triggeringGfcs!!.size)
                for ((i2, item) in triggeringGfcs.withIndex()) {
                    arrayOfStrings[i2] = (item as vk.b_2).a()
                }

                dataBuilder.putStringArray("geofence_ids", arrayOfStrings)
            }

        }
        val data: Data = dataBuilder.build()
        val workRequestBuilder = q_2.a_2(GeofenceWorkManager::class.java)
        val backoffPolicy = a_2.LINEAR
        val timeUnit = TimeUnit.SECONDS
        workRequestBuilder.a = true
        val workSpec: s_2 = workRequestBuilder.c
        workSpec.l = backoffPolicy
        // Linear backoff of 30 seconds, clamped to the allowed range
        val backoffMillis = timeUnit.toMillis(30L)
        val tag = s_2.u
        if (backoffMillis > 18000000L) {
            o_2.d().g(tag, "Backoff delay duration exceeds maximum value")
        }
        if (backoffMillis < 10000L) {
            o_2.d().g(tag, "Backoff delay duration less than minimum value")
        }
        workSpec.m = backoffMillis.coerceIn(10000L, 18000000L)
        workRequestBuilder.c.e = data
        val workRequest = workRequestBuilder.a() as q_2
        workManager.b(Collections.singletonList(workRequest))
    }

    companion object {
        const val defaultValue = 0
    }
}
