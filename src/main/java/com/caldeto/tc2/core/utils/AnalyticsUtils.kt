package com.caldeto.tc2.core.utils

import app.helper.AppHelper

/**
 * Timed analytics events: the start time of each event by its label, read back when the event
 * ends to report its duration.
 */
object AnalyticsUtils {

    /** Start times in milliseconds since the epoch, by event label. */
    @JvmStatic
    val eventStartTimes = HashMap<String, Long>()

    /** Marks the start of the event for the device of the given model. */
    @JvmStatic
    fun startEvent(event: String, deviceId: String, model: String) {
        eventStartTimes["$event-$model"] = System.currentTimeMillis()
    }
}
