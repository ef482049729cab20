/*
 * Bundles unrelated callbacks into one class: the interface method that is called picks the job,
 * kind picks further inside onSuccess and invoke, and target and payload are cast to whatever that
 * job needs. The jobs are flagging video tracks against a pixel limit, loading a batch of stored
 * events with their metadata, keeping a tracker's best location fix, removing a geofence, the
 * start-date step of the filter's picker chain, dropping a finished request, and forwarding load
 * info to a playback listener.
 */
package app.filter.pickers

import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.location.Location

import androidx.media3.common.h_2
import androidx.media3.common.u_2

import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DialogUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.events.filter.EventFilterFragment
import com.caldeto.tc2.events.filter.view.FiltersFragment
import com.caldeto.tc2.geofence.view.GeofenceMapFragment
import com.wdullaer.materialdatetimepicker.date.b_2

import app.adapter.ParamCallbackAdapter
import app.async.ContinuationStep
import app.async.SuccessCallback
import app.async.TaskHandle
import app.collect.FrozenList
import app.collect.RegularFrozenList
import app.geofence.GeofenceStore
import app.geofence2.GeofenceManager
import app.location.LocationRequester
import app.location.LocationTracker
import app.media.common.ListenerRegistry
import app.media.common.MediaUtil
import app.media.source.LoadInfo
import app.media.tracks.TrackChooser
import app.requests.RequestRegistry
import app.transport.DeliveryPriority
import app.transport.runtime.DeliveryContext
import app.transport.store.EventStore
import app.transport.store.StoredEvent

import java.util.Calendar
import java.util.HashMap
import java.util.Objects

import kotlin.jvm.internal.Ref

class EventFilterCallback(val kind: Int, val target: Any, val payload: Any) :
    ListenerRegistry.Action,
    b_2.b_3,
    TrackChooser.TrackDetails.Factory,
    SuccessCallback,
    EventStore.DbFunction,
    ContinuationStep {

    /**
     * Returns one VideoTrackDetails per track, in group order. Each one gets the renderer support
     * entry at index i of the payload array and a flag for staying within a pixel limit. No limit
     * applies when maxWidth or maxHeight is Int.MAX_VALUE.
     */
    override fun create(i: Int, group: u_2, trackIndices: IntArray): RegularFrozenList<TrackChooser.VideoTrackDetails> {
        val config = target as TrackChooser.Settings
        val rendererSupport = (payload as IntArray)[i]

        val maxWidth = config.maxWidth
        val maxHeight = config.maxHeight
        var maxPixels = Int.MAX_VALUE

        // Smallest track size that still fills at least 98% of the viewport.
        if (maxWidth != Int.MAX_VALUE && maxHeight != Int.MAX_VALUE) {
            maxPixels = Int.MAX_VALUE
            // Example with no swap and limits of 1280 by 720: a format with C 1920 and D 1080
            // gives equal cross products, so the fitted size is 1280 by 720. Since 1920 ≥ 1254 and
            // 1080 ≥ 705, maxPixels becomes 2073600. A format with C 640 fails the 1254 check.
            for (trackIdx in 0 until group.m) {
                val format: h_2 = group.p[trackIdx]
                if (format.C <= 0 || format.D <= 0) continue

                var targetH = maxWidth
                var targetW = maxHeight
                // When swapping is allowed, a format whose orientation is opposite to the limits
                // has its two targets traded before fitting.
                if (config.allowOrientationSwap && (format.C > format.D) != (maxWidth > maxHeight)) {
                    targetH = maxHeight
                    targetW = maxWidth
                }

                val pts = format.C * targetW
                val ptsH = format.D * targetH
                // The larger cross product keeps its side at the target and scales the other side
                // in proportion.
                val size = if (pts >= ptsH) {
                    Point(targetH, MediaUtil.divideRoundingUp(ptsH, format.C))
                } else {
                    Point(MediaUtil.divideRoundingUp(pts, format.D), targetW)
                }

                val size2 = format.C * format.D
                // Both sides must reach 98% of the fitted size, truncated to Int. The smallest
                // qualifying C*D wins, and if none qualifies, maxPixels stays Int.MAX_VALUE.
                if (format.C >= (size.x * 0.98f).toInt() && format.D >= (size.y * 0.98f).toInt() && size2 < maxPixels) {
                    maxPixels = size2
                }
            }
        }

        val emptyIterator = FrozenList.EMPTY_ITERATOR
        val builder = FrozenList.Builder<TrackChooser.VideoTrackDetails>()
        for (trackIdx2 in 0 until group.m) {
            val pixelCount = group.p[trackIdx2].c()
            // Under a limit, a c() value of -1 counts as outside, and values up to maxPixels
            // inclusive count as inside.
            val isWithinLimit = maxPixels == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels)
            builder.add(TrackChooser.VideoTrackDetails(i, group, trackIdx2, config, trackIndices[trackIdx2], rendererSupport, isWithinLimit))
        }
        return builder.build()
    }

    /**
     * Loads up to loadBatchSize events at the context's own priority, then tops up from the other
     * priorities in enum order. It then merges event_metadata rows into the events and returns the
     * same list.
     */
    override fun apply(o: Any?): Any {
        val n = target as EventStore
        val o1 = payload as DeliveryContext
        val database = o as SQLiteDatabase
        val config = n.config
        val list = n.loadEvents(database, o1, config.loadBatchSize())
        for (d in DeliveryPriority.values()) {
            if (d == o1.priority()) continue
            // Example: with a batch size of 100 and 60 events already loaded, the next priority is
            // asked for at most 40. The loop stops once the list holds 100.
            val remaining = config.loadBatchSize() - list.size
            if (remaining <= 0) break
            list.addAll(n.loadEvents(database, o1.withPriority(d), remaining))
        }
        val map = HashMap<Long, Set<EventStore.Metadata>>()
        // One IN clause, such as event_id IN (4,7,9), fetches metadata for the whole batch in a
        // single query.
        val sb = StringBuilder("event_id IN (")
        for (i in list.indices) {
            sb.append(list[i].id())
            if (i < list.size - 1) sb.append(',')
        }
        sb.append(')')
        EventStore.withCursor(
            database.query("event_metadata", arrayOf("event_id", "name", "value"), sb.toString(), null, null, null, null),
            ParamCallbackAdapter(8, map)
        )
        // Events without metadata stay as loaded. The others are replaced in place, keeping their
        // id, context and list order.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (!map.containsKey(event.id())) continue
            val builder = event.event().toBuilder()
            for (metadata in map[event.id()]!!) {
                builder.addMetadata(metadata.key, metadata.value)
            }
            iterator.set(StoredEvent(event.id(), event.context(), builder.build()))
        }
        return list
    }

    override fun onSuccess(o: Any?) {
        when (kind) {
            1 -> {
                val callback = target as LocationTracker.LocationCallback
                val location = payload as Location
                val newLocation = o as Location
                // The delivered fix first becomes the best. The steps below then weigh it, or
                // nothing if it is stale, against the payload location.
                val tracker = callback.tracker
                tracker.bestLocation = newLocation
                val mode = LocationTracker.UPDATE_MODE
                Objects.toString(newLocation)
                // Drop a stale fix, then keep whichever fix is more accurate.
                val current = tracker.bestLocation
                if (current != null && System.currentTimeMillis() - current.time > LocationTracker.MAX_LOCATION_AGE) {
                    tracker.bestLocation = null
                }
                // Accuracy is a radius, so the payload fills an empty slot only at 200 m or less.
                // Otherwise it wins only with a smaller radius.
                if (tracker.bestLocation == null && location.accuracy <= 200.0f) {
                    tracker.bestLocation = location
                } else {
                    val best = tracker.bestLocation
                    if (best != null && best.accuracy > location.accuracy) {
                        tracker.bestLocation = location
                    }
                }
                val best = tracker.bestLocation
                if (best != null) {
                    val fragment = tracker.listener as GeofenceMapFragment
                    Objects.toString(best)
                    Objects.toString(fragment.currentLocation)
                    // Only the fragment's first fix centers the map.
                    if (fragment.currentLocation == null) {
                        fragment.currentLocation = best
                        fragment.centerMapOn(best)
                    }
                    fragment.currentLocation = best
                    Objects.toString(best)
                    best.latitude
                    best.longitude
                    LocationRequester.instance.refresh()
                }
                // Example: with an updateInterval of 5000, a second refresh comes once elapsedTime
                // reaches 10000.
                if (tracker.elapsedTime >= tracker.updateInterval * 2L) {
                    LocationRequester.instance.refresh()
                }
            }
            else -> {
                val manager = target as GeofenceManager
                val key = payload as String
                val v1 = o as Void?
                val instance = GeofenceManager.instance
                // The id leaves both the shared active set and the stored preferences for the
                // manager's context.
                GeofenceStore.shared.activeIds.remove(key)
                PreferenceHelper.removeGeofence(manager.context, key)
            }
        }
    }

    /**
     * Stores the chosen start date on the filter and writes it into the shared Calendar. It then
     * opens the start-time picker, whose PickerCallback leads on to the end date.
     */
    override fun c(i: Int, i1: Int, i2: Int) {
        val n = target as EventFilterFragment
        val o = payload as Ref.ObjectRef<Calendar>
        val i3 = EventFilterFragment.FILTER_MODE
        // Calendar months are zero-based, so the text uses i1 + 1 while the Calendar gets i1.
        val dateText = DateUtils2.formatDate(i, i1 + 1, i2)
        n.filter.startDate = dateText
        val i4 = FiltersFragment.DEFAULT_DAYS
        (o.element as Calendar).set(1, i)
        (o.element as Calendar).set(2, i1)
        (o.element as Calendar).set(5, i2)
        val m = o.element as Calendar
        val calendar = DateUtils2.getMidnightCalendar()
        val startTime = Calendar.getInstance()
        val callback = PickerCallback(4, n, m)
        val newInstance = DialogUtils.createTimePicker(
            n.J6().getString(R.string.select_start_time), startTime, calendar, startTime, callback, n.pickerStyle
        )
        newInstance.O7(n.H6(), "StartTimePicker")
    }

    override fun then(value: TaskHandle): Any? {
        val n = target as RequestRegistry
        val o = payload as String

        // Removes the key while holding the registry's lock and passes the handle on unchanged.
        synchronized(n) {
            n.pending.remove(o)
            return value
        }
    }

    /**
     * Only kind 1 calls the listener, passing the snapshot and load info; the other kinds only
     * cast it.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                o as PlaybackListener
            }
            1 -> {
                val n = target as PlaybackListener.Snapshot
                val o1 = payload as LoadInfo
                (o as PlaybackListener).onLoadInfoChanged(n, o1)
            }
            2 -> {
                o as PlaybackListener
            }
            3 -> {
                o as PlaybackListener
            }
            else -> {
                o as PlaybackListener
            }
        }
    }
}
