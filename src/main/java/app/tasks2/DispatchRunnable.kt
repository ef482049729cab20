/*
 * Runs one deferred action chosen by an integer kind code, with a target object and an optional
 * argument that run() casts to the types that kind needs. Kinds 0 to 6 cover the following:
 * delivering a loaded typeface, forwarding a pair or a result to callbacks, handing a privacy-mode
 * model to its listener, committing a scrubber seek or live switch, configuring the clip timeline
 * and its requests, and filling the Wi-Fi network list. Any other kind releases the key of a map
 * entry. The constructor checks nothing, so a caller must pair each kind with matching target and
 * arg types, or run() throws ClassCastException.
 */
package app.tasks2

import app.callbacks.f_2
import app.callbacks.g1_2
import analytics.AnalyticsHelper
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.util.Pair
import android.view.View
import c2.j_2
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import app.helper.AppHelper
import j2.u_2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.models.PrivacyModeStatusModel
import org.json.JSONObject
import release.Releasable
import app.request6.StreamData
import app.request6.StreamRequestMessage
import app.request6.UnicornClipCalendarRequest
import app.camera.setup2.WifiNetworkSetupFragment
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import zu.m_2

class DispatchRunnable(val kind: Int,
                       val target: Any,
                       val arg: Any?) : Runnable {
    override fun run() {
        // Any kind outside 0 to 6 falls to the else branch.
        when (kind) {
            0 -> (target as FontLoader.Callback).onTypefaceLoaded(arg as Typeface?)
            1 -> {
                // The argument is an android.util.Pair whose first element must be an Int; its
                // second element may be null.
                val p = arg as Pair<*, *>
                (target as g1_2.a_2).`this$0`.h.Q(p.first as Int, p.second as u_2.b_2?)
            }
            2 -> {
                val result = arg as f_2?
                (target as j_2.a_2).b.h(result)
            }
            3 -> {
                val model = target as PrivacyModeStatusModel
                // This cast is unchecked, so a listener of another function type fails only when
                // it is invoked.
                val listener = arg as Function1<PrivacyModeStatusModel, Unit>
                model.toString()
                listener(model)
            }
            4 -> {
                target as Calendar
                arg as FenixScrubberParentView
                // The scrubbed calendar time becomes a UTC ISO string, and both the seek request
                // and the live request use it.
                val streamTime = DateUtils2.formatUtcIso(target.time)
                // The pending scroll has now fired, so the user is no longer treated as
                // interacting with the timeline.
                arg.scrollView?.setUserInteracting(false)
                // The default request is a backward seek to the scrubbed time. If the view was
                // live, the action becomes "start_playback" instead, because leaving live needs
                // playback to start rather than a seek.
                var streamData: StreamData? = StreamData(streamTime = streamTime, isBackwardSeek = true)
                var action = "seek"
                if (arg.isLive) {
                    action = "start_playback"
                }
                // Live mode is cleared here and set again below only when the live condition
                // holds.
                arg.isLive = false
                // This is null when there is no scroll view, and null counts as not near the live
                // position.
                val isAllowedToShowLive: Boolean? = arg.scrollView?.scrollX?.let { scroll ->
                    arg.isNearPosition(scroll, arg.baseWidth)
                }
                arg.scrollView?.scrollX?.let { scroll ->
                    arg.isNearPosition(scroll, arg.baseWidth)
                }
                // Live is chosen only when the scroll position is near baseWidth and the selected
                // day is today's local date. For example, a scrub ending near baseWidth on today's
                // date sends "get_stream" with stream type "main" and no backward-seek flag.
                if (isAllowedToShowLive == true && arg.selectedCalendarDay.isEqual(LocalDate.now())) {
                    arg.isLive = true
                    action = "get_stream"
                    streamData = StreamData(streamTime = streamTime, streamType = "main")
                }
                val scrubPlaybackRequest = StreamRequestMessage(
                    action,
                    streamData
                ).toJson2()
                // The latency timer starts before the serialized request is handed to the timeline
                // callback.
                LatencyTracker.startTimerForInput("Scrub Stream", null, action)
                arg.timelineCallback?.onTitleChanged(scrubPlaybackRequest)
                // Clearing the task reference lets a later scroll schedule a new one.
                arg.pendingScrollTask = null
            }
            5 -> {
                target as ClipsCalendarLiveStreamFragment
                val jsonMessage = arg as JSONObject
                // The binding is dereferenced with !! below, so this branch needs the fragment's
                // view to be bound.
                val defaultCode = target.binding
                BaseFragment.setViewVisibility(target.noMediaStreamLayout, View.GONE)
                val location = AppHelper.getCurrentLocation()
                // The offset is in hours and may be fractional. It is converted to seconds below
                // (5.5 gives 19800) and later to milliseconds.
                val timezoneOffSet = location.locationModuleFlags.timezoneOffSet
                val dataObj = jsonMessage.optJSONObject("data")
                val startTime = dataObj?.optString("start_time")
                val clipsEndAt = Date()
                var clipsStartFrom: Date? = null
                var previousStartDate: Date?
                if (startTime.isNullOrEmpty() || DateUtils2.parseUtcIso(startTime) == null) {
                    // Start of the day seven days ago at the location's offset, also for a start
                    // time that does not parse
                    val offset = ZoneOffset.ofTotalSeconds((3600f * timezoneOffSet).toInt())
                    // For an offset of -5, this takes the current time at -5 hours, goes back
                    // seven days, and uses midnight of that date at -5.
                    previousStartDate = Date.from(
                        ZonedDateTime.now(ZoneOffset.UTC).withZoneSameInstant(offset).minusDays(7L)
                            .toLocalDate().atStartOfDay(offset).toInstant()
                    )
                } else {
                    // A start time on today's date at the location's offset uses the start of that
                    // day. Any other start time is parsed and truncated to the hour.
                    previousStartDate = if (DateUtils2.isTodayAtOffset(DateUtils2.parseUtcIso(startTime), timezoneOffSet)) {
                        DateUtils2.getStartOfDay(DateUtils2.parseUtcIso(startTime), timezoneOffSet)
                    } else {
                        try {
                            @SuppressLint("SimpleDateFormat") val simpleDateFormatUTC =
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                            // The 'Z' in the pattern is literal, so the fields are read in GMT:
                            // the start time is UTC, as parseUtcIso reads it above.
                            val tz = TimeZone.getTimeZone("GMT")
                            simpleDateFormatUTC.timeZone = tz
                            // Only this path sets clipsStartFrom. The other paths leave it null,
                            // and it falls back to previousStartDate just below.
                            clipsStartFrom = simpleDateFormatUTC.parse(startTime)
                        } catch (e: ParseException) {
                            e.message
                        }
                        // The minutes, seconds and milliseconds are zeroed, so 14:37:12 becomes
                        // 14:00:00.
                        val calendar = Calendar.getInstance()
                        calendar.time = clipsStartFrom
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        calendar.time
                    }
                }
                if (clipsStartFrom == null) {
                    clipsStartFrom = previousStartDate
                }

                // Start of yesterday at the location's offset; the stream start date is not earlier than this
                val timeZone = TimeZone.getTimeZone("GMT")
                // The offset is converted from hours to milliseconds, so 2 hours gives 7,200,000.
                timeZone.rawOffset = (timezoneOffSet * 60 * 60 * 1000).toInt()
                val calendar = Calendar.getInstance(timeZone)
                calendar.time = Date()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                // Stepping back one day gives midnight of yesterday at the location's offset.
                calendar.add(Calendar.DATE, -1)
                val calendarStartDate = calendar.time
                // The stream start becomes the later of the recording start and yesterday's
                // midnight. A recording start three days back is therefore clamped to yesterday at
                // 00:00.
                previousStartDate = clipsStartFrom
                previousStartDate?.let { previous ->
                    if (previous.before(calendarStartDate)) {
                        previousStartDate = calendarStartDate
                    }
                }
                if (previousStartDate == null) {
                    previousStartDate = clipsStartFrom
                }
                previousStartDate?.toString()
                clipsEndAt.toString()
                clipsStartFrom.toString()

                val camera = target.camera
                // A missing camera counts as not recording-capable, which hides the scrubber, the
                // calendar and the time text.
                val isCameraCapableOfRecording = camera != null && camera.isRecordingCapable

                // set timeline visibility depending on camera
                defaultCode!!.fenixScrubberView.visibility =
                    if (isCameraCapableOfRecording) View.VISIBLE else View.GONE
                defaultCode.fenixCalendarView.visibility =
                    if (isCameraCapableOfRecording) View.VISIBLE else View.GONE
                defaultCode.timeTextView.visibility =
                    if (isCameraCapableOfRecording) View.VISIBLE else View.GONE

                // setup timeline
                defaultCode.timelineInstance.setRecordingStartTime(clipsStartFrom)
                defaultCode.timelineInstance.setCameraStreamStartDate(previousStartDate)
                defaultCode.timelineInstance.setCameraStreamEndDate(clipsEndAt)
                defaultCode.timelineInstance.setUpTimelineViews(true)
                target.recordingStartDate = clipsStartFrom
                val startTimeDate = DateUtils2.formatUtcMillis(clipsStartFrom)
                // The end time is read back from the timeline rather than taken from clipsEndAt.
                val endTimeDate = DateUtils2.formatUtcIso(defaultCode.timelineInstance.cameraStreamEndDate)
                // The list holds a single bitrate, which is 0 when there is no camera.
                val bitrateList = arrayListOf(camera?.bitrate ?: 0)
                val clipsRequest = UnicornClipCalendarRequest(
                    locationId = AppHelper.getSelectedLocationId2().toInt(),
                    bitrateList = yr.u_2.e0(bitrateList),
                    containerList = arrayListOf(
                        "home.dc.video"
                    ),
                    streamTypeList = arrayListOf(
                        "home.dt.unicorn"
                    ),
                    alarmEventList = arrayListOf(
                        "CLIPREADY"
                    ), startTimeDate, endTimeDate
                )
                // The clip calendar query spans from the recording start to now, while the event
                // request below starts at the clamped stream start.
                RequestManager.makeRequest(
                    clipsRequest, CameraRequestHandler.getInstance(),
                    target
                )

                target.requestClipEvents(previousStartDate, clipsEndAt)
            }
            6 -> {
                target as WifiNetworkSetupFragment
                val rawNetworks = arg as List<RawWiFiNetwork>?
                if (target.adapter != null) {
                    val sortedNetworks: MutableList<RawWiFiNetwork> = ArrayList()
                    // For a null or empty result, a placeholder entry goes into wifiList and the
                    // adapter receives an empty list.
                    if (rawNetworks.isNullOrEmpty()) {
                        target.context?.let {
                            AnalyticsHelper.trackWifiListed(it, "No Wifi", DeviceUtils.getDeviceId(target.deviceId))
                        }
                        target.selectedNetwork = null
                        target.wifiList.add(RawWiFiNetwork("No network found", null, null))
                    } else {
                        for (rawNetwork in rawNetworks) {
                            // Keeps the first of each set of equal networks and skips any network
                            // for which m_2.q1 on its SSID and "NULL" returns true.
                            if (!sortedNetworks.contains(rawNetwork) && !m_2.q1(rawNetwork.ssid, "NULL", false)) {
                                sortedNetworks.add(rawNetwork)
                            }
                        }
                        // The selection is cleared in both branches, so the refreshed list starts
                        // with nothing selected.
                        target.selectedNetwork = null
                        target.context?.let {
                            AnalyticsHelper.trackWifiListed(it, "Success", DeviceUtils.getDeviceId(target.deviceId))
                        }
                    }
                    target.adapter?.setNetworks(sortedNetworks)
                }
                target.dismissProgressBar()
            }
            else -> {
                // In the else branch, the target must be a Map.Entry whose key is Releasable; the
                // entry's value is ignored.
                val entry = target as Map.Entry<*, *>
                (entry.key as Releasable).release()
            }
        }
    }
}
