/*
 * Measures how long named operations take and reports the elapsed time to analytics. A start
 * method stores the current wall-clock time in the shared timestamps map under a key, and the
 * matching measure or report method must rebuild the same key, compute the elapsed seconds, send
 * an event and remove the entry, so each start reports at most once. Keys come in three shapes:
 * the bare event name, event-entryPoint or event-cameraType-entryPoint for input timers, and
 * event-deviceId-deviceName for device timers. A measure or report with no matching start sends
 * nothing.
 */
package com.caldeto.tc2.core.utils

import android.content.Context

import analytics.AppHelper

import java.util.HashMap

import unnamed.MiscUtils
import unnamed.SdkHelpers

object LatencyTracker {

    /**
     * Map to store event starting times. Key is the event name and value is the starting time.
     */
    val timestamps = mutableMapOf<String, Long>()

    /**
     * Start the timer with name as key.
     *
     * @param eventName name of the event.
     */
    @JvmStatic
    fun startTimer(eventName: String) {
        // Starting the same name again overwrites the earlier time, so only the latest start is
        // measured.
        timestamps[eventName] = System.currentTimeMillis()
    }

    fun startTimerForInput(eventName: String, cameraTypeFirstWord: String?, entryPoint: String) {
        // A null or empty camera type drops its segment, e.g. ("Load", null, "Menu") gives
        // "Load-Menu" and ("Load", "Indoor", "Menu") gives "Load-Indoor-Menu"; measureLatency must
        // build the key the same way.
        val timerKey =
            if (cameraTypeFirstWord.isNullOrEmpty()) "$eventName-$entryPoint" else "$eventName-$cameraTypeFirstWord-$entryPoint"
        timestamps[timerKey] = System.currentTimeMillis()
    }

    fun measureLatency(
        context: Context,
        eventName: String,
        cameraTypeFirstWord: String?,
        entryPoint: String
    ): Double {
        val timerKey =
            if (cameraTypeFirstWord.isNullOrEmpty()) "$eventName-$entryPoint" else "$eventName-$cameraTypeFirstWord-$entryPoint"
        // Stays 0.0 when no timer was started under this key; that is then the return value and no
        // event is sent.
        var loadTime = 0.0
        val startTime: Long? = timestamps[timerKey]

        if (startTime != null) {
            val currentTime = System.currentTimeMillis()
            // Elapsed milliseconds divided by 1000.0 give seconds with a fraction, e.g. start 1000
            // and now 3500 give 2.5.
            loadTime = (currentTime - startTime) / 1000.0
            val latencyTime: String = loadTime.toString()
            val attributes = HashMap<String, String>().apply {
                put("Latency", latencyTime)
                if (!cameraTypeFirstWord.isNullOrEmpty()) {
                    put("Camera Type", cameraTypeFirstWord)
                }
                put("Input Type", entryPoint)
            }
            AppHelper.trackEvent(context, eventName, attributes)
            // Removing the key makes a second call for the same timer return 0.0.
            timestamps.remove(timerKey)
            // Analytics receives seconds, but the caller receives milliseconds: 2.5 becomes
            // 2500.0.
            loadTime = loadTime.times(1000)
        }

        return loadTime
    }

    fun startTimerForDevice(eventName: String, deviceId: String, deviceName: String) {
        val timerKey = "$eventName-$deviceId-$deviceName"
        timestamps[timerKey] = System.currentTimeMillis()
    }

    /**
     * Report latency to analytics if the event name is added to the map. After tracking
     * latency, name is removed from map to prevent duplicate reports.
     *
     * @param context   context
     * @param eventName name of the event.
     */
    @JvmStatic
    fun reportLatency(context: Context, eventName: String) {
        val startTime = timestamps[eventName]
        startTime?.let {
            val currentTime = System.currentTimeMillis()
            val latencyTime = (currentTime - it) / 1000.0
            // These two names go out under one shared event, with the name carried as the
            // notification type; every other name goes through MiscUtils with a Latency value.
            if (eventName == "Rich Push Notification" || eventName == "Push Notification") {
                AppHelper.trackEvent(
                    context,
                    "Push Notification Received",
                    SdkHelpers.buildMap(
                        "latency",
                        "$latencyTime",
                        "Push Notification Type",
                        eventName
                    )
                )
            } else {
                MiscUtils.trackEvent("Latency", "$latencyTime", context, eventName)
            }
            timestamps.remove(eventName)
        }
    }

    fun reportLatencyForDevice(
        context: Context,
        eventName: String,
        deviceId: String,
        deviceName: String
    ) {
        val timerKey =
            "$eventName-$deviceId-$deviceName"
        val startTime = timestamps[timerKey]
        startTime?.let {
            val currentTime = System.currentTimeMillis()
            // Only deviceName is sent as the camera type; deviceId only keeps timers for
            // same-named devices apart.
            val latencyTime = (currentTime - it) / 1000.0
            AppHelper.trackEvent(
                context, eventName, SdkHelpers.buildMap(
                    "Latency",
                    "$latencyTime",
                    "Camera Type",
                    deviceName
                )
            )
            timestamps.remove(timerKey)
        }
    }
}
