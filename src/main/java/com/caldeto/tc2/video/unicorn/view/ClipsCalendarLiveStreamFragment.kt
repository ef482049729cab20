/*
 * Adds a clip timeline (the scrubber) and a day picker to the WebRTC live-stream screen, and
 * drives the stream controller with JSON command strings. A picked day goes through
 * onCalendarSelection, which positions the scrubber and sends "start_playback" or "seek";
 * jumpToLive sends "get_stream". The controller's replies come back as JSON text to onResult,
 * which routes each command to a task posted on a main-looper handler. A "get_clip_details" reply
 * leads to loadClipCalendar, which sets the timeline range and sends the calendar-count and
 * clip-event requests. Their responses arrive in onResponse, which fills calendarData for the next
 * picker and hands the clip records to the scrubber.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.video.unicorn.data.model.requests.UnicornGetAllEventsRequest

import app.clips.DateRangePickerDialog
import app.helper.AppHelper
import app.request6.StreamData
import app.request6.StreamRequestMessage
import app.camera.model.CalendarCountResponse
import app.camera.model.GetAllEventsResponse
import app.subscription.RequestManager
import app.unicorn.ui.ProgressListener
import app.unicorn.ui.ScrubStreamTask
import app.unicorn.ui.ScrubberCallbacks
import app.unicorn.ui.ScrubberControls
import app.unicorn.ui.ScrubberSeekTask
import app.unicorn.ui.ScrubberTimeUpdater
import app.unicorn.ui.StartSessionAction
import app.unicorn.ui.TickRunnable
import app.streaming.callback.CameraRequestHandler
import app.request6.UnicornClipCalendarRequest
import app.util.AppHelper.Companion.dpToPxInt
import helpers.AppUtils
import app.webrtc.ResultCallback
import app.webrtc.StreamEventListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.Date
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself with the scrubber and both control bars in onCreateView and onViewCreated, and
 * with the stream controller in onViewCreated, so the callbacks below only arrive after the view
 * is built.
 */
class ClipsCalendarLiveStreamFragment : UnicornWatchLiveStreamFragment(), ScrubberControls, ScrubberCallbacks,
    ProgressListener, ResultCallback, StreamEventListener {

    /**
     * Day the picker opens on; jumpToLive sets it to today and onCalendarSelection sets it to the
     * picked day.
     */
    var selectedDate: LocalDate? = null
    var sirenLayout: LinearLayout? = null
    var noMediaStreamLayout: RelativeLayout? = null
    var hasPendingStream = false
    /**
     * Created again on every stream acknowledgement in onResult; onDismiss2 drops its queued work
     * and sets it back to null.
     */
    var streamHandler: Handler? = null
    /**
     * Main-looper handler that onResult creates on its first call and then reuses to post every
     * result task.
     */
    var messageHandler2: Handler? = null
    /**
     * Keys are the date-only strings from isoToDateOnly and values are clip counts. Each count
     * response replaces the whole map, and the picker gets a copy of it.
     */
    var calendarData: HashMap<String, Int> = HashMap()
    override val logTag = "ClipsCalendar"
    /**
     * Set once, when the fragment is built; it is the reference for "today" when the picker range
     * is built and when choosing between playing from now or from midnight.
     */
    var currentDate: Date = Date()
    var recordingStartDate: Date? = null
    /**
     * Used only by scheduleRetry, so clearing it touches no other queued work.
     */
    val delayHandler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The scrubber's zoom serves as the progress value; onLandscapeLayout passes it to
     * onProgressChanged so the slider matches the timeline.
     */
    override fun getProgress(): Float = binding!!.scrubberView.getCurrentZoom()

    override fun registerListener() {
    }

    /**
     * Pending acknowledgement callbacks are cancelled before the new string is sent as a stream
     * message.
     */
    override fun onTitleChanged(subtitle: String) {
        onDismiss2()
        streamController?.startStreaming(subtitle)
    }

    /**
     * A camera without recording hides the controls, subtitle and scrubber bar and returns early.
     * In the !portrait branch the controls sit full width below the video. In the other branch the
     * width comes from adjustContrast on the video height, capped at the screen width when
     * rotation is allowed. Example: 900 with a 1080 px screen gives 900. With no camera or no
     * video layout the value is -1, which equals MATCH_PARENT.
     */
    override fun adjustLayoutParams() {

        super.adjustLayoutParams()
        val hasRecording: Boolean = camera?.isRecordingCapable == true
        binding!!.additionalControlsLandscape.setControlsVisible(hasRecording)
        binding!!.additionalControlsPortrait.setControlsVisible(hasRecording)
        if (!hasRecording) {
            setVisibilityAll(
                View.GONE, binding!!.controlsContainer, binding!!.additionalControlsPortrait, binding!!.subtitleText
            )
            return
        }
        if (!portrait) {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.BELOW, binding!!.videoContainer.id)
            binding!!.controlsContainer.layoutParams = params
            binding!!.controlsContainer.alpha = 1.0f
        } else {
            val maxHeight = (camera?.adjustContrast((videoLayout?.height ?: -1))) ?: (-1)
            val activity = activity as? UnicornWatchLiveStreamActivity
            val rotationAllowed = activity?.rotationAllowed == true
            val margin = resources.getDimension(R.dimen.video_width_margin).toInt()
            val width = if (rotationAllowed) minOf(maxHeight, resources.displayMetrics.widthPixels) else maxHeight
            val params = RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.setMargins(margin, 0, margin, 0)
            binding!!.controlsContainer.layoutParams = params
            binding!!.controlsContainer.alpha = 0.75f
            binding!!.scrubberView.setLandscapePadding(params.width)
            binding!!.scrubberView.scrollView?.scrollEnabled = true
            // set the scroll after padding
            val scrubber = binding!!.scrubberView
            val scrollOffset = scrubber.scrollView?.scrollX ?: 0
            scrubber.scrollView?.setProgrammaticScroll(true)
            scrubber.handler.postDelayed({ scrubber.scrollView?.scrollTo(scrollOffset, 0) }, 400L)
        }
    }

    override fun onRangeSelected(startDate: Date, endDate: Date) {
        requestClipEvents(startDate, endDate)
    }


    override fun onDismiss2() {
        // Cancel any pending handler callbacks
        streamHandler?.removeCallbacksAndMessages(null)
        streamHandler = null
    }

    /**
     * Asks for up to 1500 CLIPREADY events between the two dates, both formatted as UTC with
     * milliseconds, with no paging cursor. The fragment is passed as the callback, so the
     * GetAllEventsResponse is handled in onResponse.
     */
    fun requestClipEvents(startDate: Date, endDate: Date) {
        val startIso = DateUtils2.formatUtcMillis(startDate)
        val endIso = DateUtils2.formatUtcMillis(endDate)
        // The camera's bitrate fills the one-element list; without a camera it is 0.
        val bitRate = listOf(camera?.bitrate ?: 0)
        val locationId = AppHelper.getSelectedLocationId2().toInt()

        val tags = arrayListOf("CLIPREADY")

        val eventsRequest = UnicornGetAllEventsRequest(
            locationId,
            false,
            false,
            bitRate,
            eventTypeIds = tags,
            pageSize = 1500,
            lastEventIdReceived = null,
            fromDate = startIso,
            toDate = endIso
        )

        RequestManager.makeRequest(
            eventsRequest, CameraRequestHandler.getInstance(), this
        )

    }

    /**
     * Resets all scrubber reference times to 0 and marks it live before the request goes out. The
     * scrubber is then scrolled to the newest point and a latency timer is started for
     * "get_stream".
     */
    override fun jumpToLive() {
        // Reset PlayBackTimeline Selection to Today
        binding!!.scrubberView.selectedCalendarDay = LocalDate.now()
        binding!!.scrubberView.setLive(true)
        binding!!.scrubberView.playbackStartMillis = 0
        binding!!.scrubberView.liveStartMillis = 0
        binding!!.scrubberView.liveReferenceTime = 0
        binding!!.scrubberView.currentPlaybackMillis = 0
        selectedDate = null

        // Centralized Start: Go to Live
        val streamData = StreamData(streamId = "main")
        val message = StreamRequestMessage(command = "get_stream", data = streamData).toJson()

        // Start/Restart Stream
        streamController?.startStreaming(message)

        binding!!.scrubberView.scrollToLatest()

        // Update state
        selectedDate = LocalDate.now()
        LatencyTracker.startTimerForInput("Scrub Stream", null, "get_stream")
    }

    /**
     * The location offset is in hours. For example, -5.5 gives -19800 seconds.
     * ZoneOffset.ofTotalSeconds throws for offsets beyond ±18 hours.
     */
    override fun jumpToDateInPlayback() {
        val location = AppHelper.getCurrentLocation()
        // Calculate the offset in seconds. (timezoneOffSet is in hours)
        val offsetInSeconds = (location.locationModuleFlags.timezoneOffSet * 3600).toInt()
        val utcOffset = ZoneOffset.ofTotalSeconds(offsetInSeconds)
        val currentLocalDate = currentDate.toInstant().atOffset(utcOffset).toLocalDate()
        val today = LocalDate.now(utcOffset)

        // Now show the picker
        activity?.supportFragmentManager?.let { fm ->
            val initialSelection = selectedDate
            val startDate = currentLocalDate
            val endDate = today

            // Pass the calendarData fetched from the backend
            DateRangePickerDialog().apply {
                this.onDateSelected = this@ClipsCalendarLiveStreamFragment::onCalendarSelection
                this.selectedDate = initialSelection
                this.startDate = startDate
                this.endDate = endDate
                this.dateCounts = HashMap<String, Int?>(calendarData)
            }.show(fm, logTag)
        }
    }

    /**
     * The loading view is always shown, but a null date (the picker closed with no choice) changes
     * nothing else.
     */
    private fun onCalendarSelection(newDate: LocalDate?) {
        // Show the loading state while the selected day is requested
        clearView()
        if (newDate != null) {
            selectedDate = newDate
            binding!!.scrubberView.selectedCalendarDay = newDate
            val appTimezoneOffsetHours = AppHelper.getCurrentLocation().locationModuleFlags.timezoneOffSet
            // Midnight of the picked day at the location offset. For example, a day picked at +2
            // starts at 22:00 UTC on the day before.
            val playbackDate = Date.from(
                newDate.atStartOfDay(ZoneOffset.ofTotalSeconds((appTimezoneOffsetHours * 3600.0f).toInt()))
                    .toInstant()
            )
            val playbackCallback = StartSessionAction(this)
            val scrubber = binding!!.scrubberView
            // wasLive is read before the live flag is cleared, because it decides the command sent
            // further down.
            scrubber.forceSync = true
            val wasLive = scrubber.isLive
            scrubber.isLive = false
            val scrubberOffsetHours = AppHelper.getCurrentLocation().locationModuleFlags.timezoneOffSet
            val dayStart = Date.from(
                scrubber.selectedCalendarDay.atStartOfDay(ZoneOffset.ofTotalSeconds((3600.0f * scrubberOffsetHours).toInt()))
                    .toInstant()
            )
            val startOfDay = DateUtils2.getStartOfDay(dayStart, scrubberOffsetHours)
            val endDate = DateUtils2.getEndOfDay(dayStart, scrubberOffsetHours)
            // Start from the previous day when the start of day is not on the reference day
            val startDate = if (!DateUtils2.areSameDayAtOffset(startOfDay, scrubber.startDate, scrubberOffsetHours)) {
                Date.from(
                    scrubber.selectedCalendarDay.minusDays(1L)
                        .atStartOfDay(ZoneOffset.ofTotalSeconds((3600 * scrubberOffsetHours).toInt())).toInstant()
                )
            } else {
                startOfDay
            }
            val loadedDays = scrubber.loadedDateKeys
            // If both ends of the range are already loaded, it only scrolls. Otherwise markers for
            // the range are drawn on the track view's queue, and the seek task goes with them; a
            // scrubber with no context skips the drawing.
            if (loadedDays.containsKey(DateUtils2.formatDateAtOffset(startDate, scrubberOffsetHours)) &&
                loadedDays.containsKey(DateUtils2.formatDateAtOffset(endDate, scrubberOffsetHours))
            ) {
                // Both days are already loaded
                scrubber.scrollToDate(dayStart)
            } else {
                val seekTask = ScrubberSeekTask(scrubber, dayStart, playbackCallback)
                if (scrubber.context != null) {
                    scrubber.trackView?.post { scrubber.drawMarkers(startDate, endDate, seekTask) }
                }
            }

            // Determine the correct timestamp for the stream request
            val effectiveTimestamp = if (DateUtils2.areSameDayAtOffset(
                    playbackDate, currentDate, appTimezoneOffsetHours
                )
            ) {
                currentDate // If it's today, play from now
            } else {
                DateUtils2.getStartOfDay(playbackDate, appTimezoneOffsetHours) // If it's historic, play from 00:00
            }

            val isoUtcTimestamp = DateUtils2.formatUtcIso(effectiveTimestamp)
            val streamData = StreamData(isoUtcTimestamp, true)

            // Leaving live mode starts playback; a scrubber already in playback only seeks.
            val apiCommand: String = if (wasLive) {
                "start_playback"
            } else {
                "seek"
            }
            val requestMessage = StreamRequestMessage(command = apiCommand, data = streamData)

            val jsonMessage = requestMessage.toJson()
            LatencyTracker.startTimerForInput("Scrub Stream", null, apiCommand)
            streamController?.startStreaming(jsonMessage)
            // Clip events are fetched from the playback point to the end of the picked day.
            requestClipEvents(
                effectiveTimestamp, DateUtils2.getEndOfDay(playbackDate, appTimezoneOffsetHours)
            )
        }
    }

    override fun onSubtitleChanged(date: String) {
        binding!!.subtitleText.text = date
    }

    /**
     * Only levels from 1 to 10 apply. For example, 5 sets zoom 5 and lays the timeline out again,
     * while 0 or 11 are ignored.
     */
    override fun setState(newValue: Int) {
        val scrubber = binding!!.scrubberView
        val level = newValue.toFloat()
        // Zoom level is limited to 1..10
        if (level in 1.0f..10.0f) {
            scrubber.zoom = level
            scrubber.relayoutTimeline()
        }
    }

    /**
     * The dp value is turned into pixels. The margin is set only when the subtitle has
     * ConstraintLayout params, but a layout pass is requested in every case.
     */
    fun setBottomMargin(marginDp: Int) {
        // only change the bottom margin
        val layoutParams = binding!!.subtitleText.layoutParams
        (layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.bottomMargin = dpToPxInt(marginDp)
        }
        binding!!.subtitleText.requestLayout()
    }

    /**
     * Routing is by apiKey, and each branch acts only when the model casts to the expected
     * response type. Keys not handled here go to the parent class.
     */
    override fun onResponse(baseResponseModel: BaseResponseModel) {
        when (baseResponseModel?.apiKey) {
            (1079) -> {
                (baseResponseModel as? CalendarCountResponse)?.let { response ->
                    // Map date -> count
                    calendarData = HashMap()
                    response.calendarCount.forEach { item ->
                        DateUtils2.isoToDateOnly(item.date)?.let { dateKey ->
                            calendarData[dateKey] = item.count
                        }
                    }
                }
            }

            (1061) -> {
                (baseResponseModel as? GetAllEventsResponse)?.let { response ->
                    // map to ClipItem
                    val clips = response.data.map { it.toRecord() }

                    // Send data to the view to be grouped and drawn
                    binding!!.scrubberView.setClipList(clips)
                }
            }

            else -> {
                super.onResponse(baseResponseModel)
            }
        }
    }

    /**
     * After the parent handles the end of the stream, the controls and subtitle are hidden and the
     * scrubber's frame callback is cancelled.
     */
    override fun showStreamEnded() {
        super.showStreamEnded()
        setVisibilityAll(
            View.GONE, binding!!.controlsContainer, binding!!.additionalControlsPortrait, binding!!.subtitleText
        )
        binding!!.scrubberView.cancelFrameCallback()
    }

    /**
     * Progress is cut to an int. Plus stays enabled below the slider's max (10 when there is no
     * slider) and minus above 0. For example, progress 10 with max 10 disables plus.
     */
    override fun onProgressChanged(progress: Float) {
        binding!!.additionalControlsPortrait.mSlider?.progress = progress.toInt()
        binding!!.additionalControlsPortrait.plusButton.setEnabled(
            progress.toInt() < (binding!!.additionalControlsPortrait.mSlider?.max ?: 10)
        )
        binding!!.additionalControlsPortrait.minusButton.setEnabled(progress.toInt() > 0)
    }

    /**
     * The landscape controls are shown through a Main.immediate coroutine, so the change runs at
     * once when already on the main thread.
     */
    override fun showControls() {
        super.showControls()
        AppUtils.wrapScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
            if (!portrait) {
                setViewVisibility(binding!!.additionalControlsLandscape, View.VISIBLE)
            }
        }
    }

    /**
     * The parent inflates the layout and sets the binding, so the listeners can only be attached
     * after super returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        binding!!.scrubberView.setListener(this)
        binding!!.additionalControlsPortrait.setListener(this)
        binding!!.additionalControlsLandscape.setListener(this)
        return root
    }

    /**
     * Siren, camera-name and action layouts are hidden for this screen. The fragment serves as
     * both listeners of the stream controller, which is how onResult and onStreamEvent are
     * reached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.scrubberView.setListeners(this)
        sirenLayout = view.findViewById(R.id.rlImageSirenLayout)
        noMediaStreamLayout = view.findViewById(R.id.no_media_stream)
        setVisibilityAll(View.GONE, sirenLayout, cameraNameLayout, skybellActionPortLayout)
        streamController?.attachListeners(this, this)
    }

    /**
     * Scrolling is turned off here when not in portrait; adjustLayoutParams turns it back on in
     * its portrait branch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!portrait) {
            binding!!.scrubberView.scrollView?.scrollEnabled = false
        }

        val hasRecording = camera?.isRecordingCapable == true
        binding!!.additionalControlsLandscape.setControlsVisible(hasRecording)
        binding!!.additionalControlsPortrait.setControlsVisible(hasRecording)
    }

    override fun onPortraitLayout() {
        setViewVisibility(binding!!.additionalControlsLandscape, View.VISIBLE)
        binding!!.scrubberView.setAlpha(0.75f)
        closeButton?.visibility = View.GONE
        setBottomMargin(130)
    }

    override fun isWebRtc(): Boolean = true

    /**
     * The event type is not used. The position is posted to the scrubber as a TickRunnable, so it
     * runs on the UI thread.
     */
    override fun onStreamEvent(eventType: Int, position: Long) {
        binding!!.scrubberView.post(
            TickRunnable(
                this, position
            )
        )
    }

    /**
     * Each padding view gets half the screen width; for example, 1920 px gives 960 px on each
     * side.
     */
    override fun onLandscapeLayout() {
        setBottomMargin(0)
        val controlsWidth = binding!!.controlsContainer.width
        val screenWidth = binding!!.scrubberView.resources.displayMetrics.widthPixels
        val dynamicPadding = (screenWidth / 2)
        binding!!.scrubberView.leftPaddingView?.layoutParams?.width = dynamicPadding
        binding!!.scrubberView.rightPaddingView?.layoutParams?.width = dynamicPadding
        binding!!.scrubberView.leftPaddingView?.requestLayout()
        binding!!.scrubberView.rightPaddingView?.requestLayout()
        onProgressChanged(getProgress())
    }

    override fun onStreamStopped() {
    }

    /**
     * Launched on MainScope, so callers on any thread can show the empty loading state.
     */
    override fun clearView() {
        MainScope().launch {
            loadingText?.text = ""
            loadingLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Results are dropped while the fragment is not visible. Text that can't be parsed as a JSON
     * object ends in the catch with no further effect, and commands not listed are ignored.
     */
    override fun onResult(result: String) {
        if (!getIsVisible()) return
        if (messageHandler2 == null) messageHandler2 =
            Handler(Looper.getMainLooper())

        try {
            val root = JSONObject(result)
            val command = root.optString("command", "")
            val success = root.optBoolean("success", false)

            when (command) {
                "start_playback", "seek", "get_stream" -> {
                    // 1. Cancel any pending ACK timeout immediately
                    onDismiss2()

                    // 2. Extract the playback start time
                    val streamData = root.optJSONObject("data")

                    val timestamp = streamData?.optString("timestamp")

                    // 3. Update the view with the correct reference point
                    streamHandler = Handler(Looper.getMainLooper())
                    messageHandler2?.post(ScrubStreamTask(this, success, command, timestamp))

                }

                "get_media_info" -> {
                    // A missing timestamp is passed on as an empty string, together with the
                    // location offset in hours.
                    val videoObject = root.optJSONObject("video")
                    val currentTimestamp = videoObject?.optString("timestamp")

                    val timezoneOffsetHours = AppHelper.getCurrentLocation().locationModuleFlags.timezoneOffSet

                    messageHandler2?.post(
                        ScrubberTimeUpdater(
                            this, currentTimestamp ?: "", timezoneOffsetHours
                        )
                    )
                }

                "get_clip_details" -> {
                    // The media-info request is queued for one second later; the clip calendar is
                    // loaded on the UI thread.
                    scheduleRetry()
                    // Switch back to the main thread to update UI
                    activity?.runOnUiThread { loadClipCalendar(root) }
                }

                "notification" -> {
                    // 1. Immediately reset state so the loading stops
                    onDismiss2()

                    // 2. Pass notification data to the handler
                    val notificationData = root.optJSONObject("data")
                    val reason = notificationData?.optString("reason")
                    val type = notificationData?.optString("type")

                    messageHandler2?.post { showStreamNotification(reason, type) }
                }
            }
        } catch (e: JSONException) {
            e.message
        }
    }

    /**
     * A notification from the camera tells why no media is coming: the loading state ends and the
     * no-media layout shows the reason.
     */
    fun showStreamNotification(reason: String?, type: String?) {
        setVolume(View.GONE)
        // The reason is shown first, then the type, and empty text when both are null.
        loadingText?.text = reason ?: type ?: ""
        BaseFragment.setViewVisibility(noMediaStreamLayout, View.VISIBLE)
    }

    /**
     * Sets up the timeline from the clip details the camera sent: the recording start (the last
     * seven days when none is given), clamped to yesterday's midnight for the stream start, then
     * requests the clip calendar and the clip events of that range.
     */
    fun loadClipCalendar(jsonMessage: JSONObject) {
        val defaultCode = binding
        BaseFragment.setViewVisibility(noMediaStreamLayout, View.GONE)
        val location = AppHelper.getCurrentLocation()
        val timezoneOffSet = location.locationModuleFlags.timezoneOffSet
        val dataObj = jsonMessage.optJSONObject("data")
        // start_time decides where the recording range begins; it is read as a UTC ISO string.
        val startTime = dataObj?.optString("start_time")
        val clipsEndAt = Date()
        var clipsStartFrom: Date? = null
        var previousStartDate: Date?
        if (startTime.isNullOrEmpty()) {
            // Start of the day seven days ago at the location's offset
            val offset = ZoneOffset.ofTotalSeconds((3600f * timezoneOffSet).toInt())
            previousStartDate = Date.from(
                ZonedDateTime.now(ZoneOffset.UTC).withZoneSameInstant(offset).minusDays(7L)
                    .toLocalDate().atStartOfDay(offset).toInstant()
            )
        } else {
            // A start time that falls today at the location offset is moved back to today's
            // midnight at that offset.
            previousStartDate = if (DateUtils2.isTodayAtOffset(DateUtils2.parseUtcIso(startTime), timezoneOffSet)) {
                DateUtils2.getStartOfDay(DateUtils2.parseUtcIso(startTime), timezoneOffSet)
            } else {
                try {
                    val simpleDateFormatUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    // The 'Z' in the pattern is literal, so the fields are read in GMT: the start
                    // time is UTC, as parseUtcIso reads it above.
                    val tz = TimeZone.getTimeZone("GMT")
                    simpleDateFormatUTC.timeZone = tz
                    clipsStartFrom = simpleDateFormatUTC.parse(startTime)
                } catch (e: ParseException) {
                    e.message
                }
                // The parsed time is cut to the hour in the device's default zone; with a
                // whole-hour zone, 14:37:12Z becomes 14:00:00Z. If parsing fails, clipsStartFrom
                // stays null, so the calendar keeps the current time and the start becomes the
                // current hour.
                val calendar = Calendar.getInstance()
                clipsStartFrom?.let { calendar.time = it }
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                clipsStartFrom = calendar.time
                calendar.time
            }
        }
        // Only the empty-start and same-day branches reach this with clipsStartFrom still null.
        if (clipsStartFrom == null) {
            clipsStartFrom = previousStartDate
        }
        // Start of yesterday at the location's offset; the stream start is not earlier than this.
        val timeZone = TimeZone.getTimeZone("GMT")
        // Hours become milliseconds; for example, an offset of -5 gives -18,000,000.
        timeZone.rawOffset = (timezoneOffSet * 60 * 60 * 1000).toInt()
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = Date()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DATE, -1)
        val calendarStartDate = calendar.time
        // The stream starts at the later of the recording start and yesterday's midnight. A start
        // seven days back, or none at all, gives yesterday's midnight.
        val streamStartDate: Date = clipsStartFrom?.takeIf { !it.before(calendarStartDate) } ?: calendarStartDate
        val camera = camera
        val isCameraCapableOfRecording = camera != null && camera.isRecordingCapable
        val visibility = if (isCameraCapableOfRecording) View.VISIBLE else View.GONE
        // The scrubber, portrait controls and subtitle show only for a camera that can record.
        defaultCode!!.scrubberView.visibility = visibility
        defaultCode.additionalControlsPortrait.visibility = visibility
        defaultCode.subtitleText.visibility = visibility
        val timeline = defaultCode.scrubberView
        // The recording start is set only when one was found; the stream window runs from
        // streamStartDate to now.
        clipsStartFrom?.let { timeline.recordingStartTime = it }
        timeline.cameraStreamStartDate = streamStartDate
        timeline.cameraStreamEndDate = clipsEndAt
        timeline.setUpTimelineViews(true)
        recordingStartDate = clipsStartFrom
        // The start uses the millisecond UTC format, while the end uses the UTC ISO format.
        val startTimeDate = DateUtils2.formatUtcMillis(clipsStartFrom)
        val endTimeDate = DateUtils2.formatUtcIso(timeline.cameraStreamEndDate)
        // A missing camera requests device 0.
        val clipsRequest = UnicornClipCalendarRequest(
            locationId = AppHelper.getSelectedLocationId2().toInt(),
            deviceIds = listOf(camera?.bitrate ?: 0),
            deviceClassIds = arrayListOf("home.dc.video"),
            deviceTypeIds = arrayListOf("home.dt.unicorn"),
            eventTypeIds = arrayListOf("CLIPREADY"),
            fromDate = startTimeDate,
            toDate = endTimeDate
        )
        // The calendar counts and the events of the stream window are both returned to onResponse,
        // which fills calendarData and the scrubber clips.
        RequestManager.makeRequest(clipsRequest, CameraRequestHandler.getInstance(), this)
        requestClipEvents(streamStartDate, clipsEndAt)
    }

    /**
     * Sends "get_media_info" one second later on the main looper.
     */
    fun scheduleRetry() {
        // Clearing first keeps at most one delayed media-info request queued.
        delayHandler.removeCallbacksAndMessages(null)
        delayHandler.postDelayed({ streamController?.startStreaming(StreamRequestMessage(command = "get_media_info").toJson()) }, 1000L)
    }
}
