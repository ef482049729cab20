/*
 * Draws and drives a horizontally scrolling timeline scrubber that runs from midnight 29 days
 * before today up to cameraStreamEndDate, where one timeline unit equals ten seconds.
 * setUpTimeline sizes the container and, after layout, draws 15-minute slot markers, minute ticks
 * and time labels. As the user scrolls across day boundaries, requestDayLoad and drawMarkers add
 * that day's markers, and loadedDateKeys records the days already reached. Scroll changes arrive
 * in onVisibilityChanged, which updates the caption and, after a quiet period, sends a seek, start
 * or live stream request through timelineCallback. onPlaybackTick moves the scroll position to
 * follow the playing time, and relayoutTimeline re-applies zoom to widths and the scroll offset.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.DateUtils2

import app.util.AppHelper.Companion.dpToPxInt as dipToPx
import app.util.AppHelper.Companion.dpToPx
import app.util.AppHelper.Companion.toPx as numberToDp
import app.helper.AppHelper
import clipmodel.ClipItem
import parser.JsonParser
import app.request6.StreamData
import app.request6.StreamRequestMessage
import com.caldeto.tc2.core.utils.LatencyTracker
import app.unicorn.ui.ProgressListener
import app.unicorn.ui.ScalableColorBar
import app.unicorn.ui.ScaledLayout
import app.unicorn.ui.ScrubberCallbacks
import app.unicorn.ui.ScrubberFrameCallback
import app.unicorn.ui.ScrubberPinchTouchListener
import app.unicorn.ui.ScrubberScaleListener
import app.unicorn.ui.TextLabelBar
import app.unicorn.ui.VisibilityListener

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class FenixScrubberParentView : LinearLayout, VisibilityListener {

    /**
     * Clips passed to setClipList pile up here across calls; nothing in this class removes them.
     */
    private val clips = ArrayList<ClipItem>()
    private var clipView: RelativeLayout? = null

    /**
     * Read by onPlaybackTick's live branch, which does nothing while it is 0, and by
     * scrollToLatest, where a positive value sets the margin from the end.
     */
    var playbackStartMillis: Long = 0

    /**
     * In non-live playback, currentPlaybackMillis is liveStartMillis plus 0.994 of the wall-clock
     * time elapsed since liveReferenceTime; onPlaybackTick does nothing while liveStartMillis is
     * 0.
     */
    var liveStartMillis: Long = 0

    var liveReferenceTime: Long = 0

    /**
     * Chooses the branch in onPlaybackTick and the action in onVisibilityChanged's delayed
     * request, which also rewrites it.
     */
    internal var isLive: Boolean = true

    var currentPlaybackMillis: Long = 0

    private var lastThrottleTime: Long = 0

    /**
     * When set, the next onVisibilityChanged copies the scroll position into scrollDp even for a
     * user scroll, then clears the flag.
     */
    var forceSync: Boolean = false

    var scrollView: TimelineHorizontalScrollView? = null

    var trackView: RelativeLayout? = null

    var timelineContainer: LinearLayout? = null

    private var parentViewContainer: LinearLayout? = null

    private var topLineView: View? = null

    var frameCallback: ScrubberFrameCallback? = null

    internal var timelineCallback: ScrubberCallbacks? = null

    internal var listener: ProgressListener? = null

    internal var leftPaddingView: View? = null
    internal var rightPaddingView: View? = null
    /**
     * Splits the padding evenly between both sides: 200 gives 100 each, and an odd 201 also gives
     * 100 each because of integer division.
     */
    fun setLandscapePadding(padding: Int) {
        val halfWidth = padding / 2

        leftPaddingView?.layoutParams?.width = halfWidth
        rightPaddingView?.layoutParams?.width = halfWidth
    }
    /**
     * Last raw scroll offset seen in onVisibilityChanged, or the target computed in
     * onPlaybackTick.
     */
    private var scrollPosition: Double = DEFAULT_SCROLL_X.toDouble()

    /**
     * Copy of scrollView.scrollX, taken after any clamp in onVisibilityChanged.
     */
    private var scrollX: Int = DEFAULT_SCROLL_X

    /**
     * Created in onAttachedToWindow; while it is null, the delayed scrub request in
     * onVisibilityChanged is never posted.
     */
    private var handler: Handler? = null
    /**
     * At most one request is pending; each new scroll event removes the previous one before
     * posting.
     */
    internal var pendingScrollTask: Runnable? = null

    private val scrollDelayMillis: Long = 300

    /**
     * Timeline position read by calendarAt and updateTimeLabel; calendarAt turns it into
     * startEpochSeconds plus scrollDp times 10 seconds.
     */
    var scrollDp: Double = 0.0
    /**
     * Keys from DateUtils2.formatDateAtOffset for days that checkDateReached found reached.
     * requestDayLoad skips days already present, and onDetachedFromWindow empties the map.
     */
    internal val loadedDateKeys = HashMap<String, Boolean>()

    /**
     * Origin of the timeline, set in setUpTimeline. Every unit position is measured from it.
     */
    var startDate: Date = Date()

    var cameraStreamStartDate = Date()
    var cameraStreamEndDate = Date()
    var recordingStartTime = Date()

    /**
     * The live stream request is chosen only when this equals today.
     */
    var selectedCalendarDay: LocalDate = LocalDate.now()

    /**
     * Multiplier applied to timeline widths and scroll offsets; marker views follow it through
     * updateScale.
     */
    var zoom = 1f
    /**
     * Epoch seconds of startDate, the base that calendarAt and checkDateReached add unit positions
     * to.
     */
    var startEpochSeconds: Long = 0
    lateinit var scaleDetector: ScaleGestureDetector


    /**
     * Scroll offset with zoom divided out, so relayoutTimeline can multiply it by a new zoom and
     * keep the same time in view.
     */
    private var lastScrollPixels = 0.0

    /**
     * Every marker, label and clip bar added, kept so zoom changes can rescale them; setUpTimeline
     * removes those in trackView before redrawing.
     */
    internal val timelineMarkers = ArrayList<ScaledLayout>()

    /**
     * Timeline width in unzoomed units, one per ten seconds, from startDate to
     * cameraStreamEndDate.
     */
    var baseWidth = 0.0
    fun getCurrentZoom(): Float = zoom
    private val endPosition: Float
        get() = numberToDp(baseWidth * zoom)
    var lastTimestamp: Long = 0
    private val throttleMillis: Long = 100

    /**
     * Both constructors go through setup, so the view fields are looked up before any other method
     * runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        setup(context)
    }

    /**
     * isFirst is passed on to ScrollLayoutListener, choosing between jumping to the latest
     * position and starting at the recording start.
     */
    private fun setUpTimeline(isFirst: Boolean) {
        val today = LocalDate.now()

        // The location offset is treated as hours here: 5.5 gives 19,800 seconds.
        val offsetSeconds =
            (AppHelper.getCurrentLocation().getLocationModuleFlags().getTimezoneOffSet() * 3600).toInt()

        // 29 days back plus today covers 30 calendar days.
        val startZoned = today.minusDays(29).atStartOfDay()
            .atOffset(ZoneOffset.ofTotalSeconds(offsetSeconds))

        startDate = Date.from(startZoned.toInstant())
        startEpochSeconds = startDate.toInstant().atZone(ZoneId.systemDefault()).toEpochSecond()


        // A span of 2,592,000 seconds (30 days) gives 259,200 units.
        baseWidth = (cameraStreamEndDate.toInstant().atZone(ZoneId.systemDefault())
            .toEpochSecond() - startEpochSeconds).toDouble() / 10

        // Stops any running frame callback before the rebuild; ScrollLayoutListener posts a new
        // one in live mode.
        cancelFrameCallback()
        // Recording start in ten-second units, stored as restrictXPostion, the left limit that
        // onVisibilityChanged scrolls back to.
        val offsetPx = ((recordingStartTime.time - startDate.time) / 1000.0) / 10.0
        scrollView?.restrictXPostion = numberToDp(offsetPx).toInt()
        updateTopLineMargin()


        // The new width only takes effect after layout, so markers are drawn from a one-shot
        // listener that removes itself first.
        timelineContainer?.run {
            layoutParams?.width = numberToDp(baseWidth * zoom).toInt()
            requestLayout()
            viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    timelineContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // Clears markers from an earlier setup so that redrawing does not stack
                    // duplicates.
                    timelineMarkers.forEach { trackView?.removeView(it) }
                    timelineMarkers.clear()
                    JsonParser().parse(Thread.currentThread().stackTrace)

                    // Slot count: baseWidth over 90 units (15 minutes) plus ten. For example,
                    // 259,200 gives 2,890.
                    val numDays = (baseWidth / 90) + (10)
                    if (context != null) {
                        // Newest first: minor ticks every 6 units, a labelled tick every 90 units.
                        for (i in numDays.toInt() downTo 0) {
                            val numSmallLines = 14
                            // Slot i starts at i*90 units and its 14 minute ticks sit 6 to 84
                            // units after it. For example, slot 3 at 270 gets ticks from 276 to
                            // 354.
                            val pixelStart = i * 90

                            for (j in numSmallLines downTo 1) {
                                val pixelPos = pixelStart + j * 6
                                // Drawing runs from newest to oldest, so the first position that
                                // checkDateReached rejects ends the ticks of this slot, and a
                                // rejected slot start ends the outer loop.
                                if (checkDateReached(pixelPos, cameraStreamStartDate)) {
                                    val smallLine = ScaledLayout(pixelPos.toFloat(), 4, context)
                                    timelineMarkers.add(smallLine)
                                    trackView?.addView(smallLine)
                                } else {
                                    break
                                }
                            }

                            if (checkDateReached(pixelStart, cameraStreamStartDate)) {
                                // Minutes from the timeline start. Slots 4, 8 and so on are
                                // multiples of 60 and get the 20-high tick; the others get 8.
                                val totalMinutes = i * 15
                                val isLargeTick = (totalMinutes % 60 == 0)
                                val largeTickHeight = if (isLargeTick) 20 else 8

                                val largeTick =
                                    ScaledLayout(pixelStart.toFloat(), largeTickHeight, context)
                                trackView?.addView(largeTick)

                                // formatTime takes the unit position, so slot 3 at 270 is labelled
                                // with the time 2,700 seconds after the origin.
                                val text = formatTime(pixelStart)
                                val label = TextLabelBar(context, pixelStart.toFloat(), text)
                                trackView?.addView(label)


                                timelineMarkers.add(label)
                                timelineMarkers.add(largeTick)
                            } else {
                                break
                            }


                        }
                        // New views start at the current zoom so they line up with a timeline that
                        // may already be zoomed.
                        timelineMarkers.forEach { it.updateScale(zoom) }
                    }

                    // Attached only after the markers exist, so the initial scroll waits for
                    // trackView to lay them out.
                    trackView?.let {
                        it.viewTreeObserver?.addOnGlobalLayoutListener(
                            ScrollLayoutListener(this@FenixScrubberParentView, isFirst)
                        )
                    }
                }
            })
        }
    }

    /**
     * Looks up views by id in the inflated layout and wires the scroll and pinch listeners. Every
     * nullable view field is set here.
     */
    private fun setup(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_fenix_timeline_view, this, true)
        timelineContainer = view.findViewById(R.id.llContainer)
        parentViewContainer = view.findViewById(R.id.llParentViewContainer)
        trackView = view.findViewById(R.id.rlTimelineTrackView)
        scrollView = view.findViewById(R.id.horizontalScrollView)
        topLineView = view.findViewById(R.id.topLineView)
        scrollView?.setupListener(this)
        leftPaddingView = view.findViewById(R.id.leftPaddingView)
        rightPaddingView = view.findViewById(R.id.rightPaddingView)
        clipView = view.findViewById(R.id.rlClipView)
        scaleDetector = ScaleGestureDetector(context, ScrubberScaleListener(this))
        parentViewContainer?.setOnTouchListener(ScrubberPinchTouchListener(this))

    }

    override fun onVisibilityChanged(scrollX: Int, isByUser: Boolean) {
        // Divides out zoom, so scrollX 600 at zoom 2 gives 300.
        val addedDp = scrollX / zoom
        val offset = scrollView?.restrictXPostion?.toFloat() ?: 0f
        // Keeps the view from resting left of restrictXPostion by scrolling back to it at the
        // current zoom.
        if (offset > addedDp) {
            scrollView?.scrollTo((offset * zoom).toInt(), 0)
        }
        this.scrollX = scrollView?.scrollX ?: 0
        // Compared with the stored scrollDp to tell the direction of the scroll.
        val scrollDp = addedDp / Resources.getSystem().displayMetrics.density
        val newDateTime = calendarAt(scrollDp.toDouble())

        val clickedDate = newDateTime.time
        val currentTimeOffsetSecond = AppHelper.getCurrentLocation().getLocationModuleFlags().getTimezoneOffSet()

        if (scrollView == null || scrollView?.userInteracting == true) {
            // Scrolling forward past the stored position on a day other than today requests the
            // next day's range.
            if (scrollDp > this.scrollDp) {
                if (!DateUtils2.isTodayAtOffset(clickedDate, currentTimeOffsetSecond)) {
                    val calendar = Calendar.getInstance().apply {
                        time = DateUtils2.getStartOfDay(clickedDate, currentTimeOffsetSecond)
                        add(Calendar.DATE, 1)
                    }
                    val clickedDateStart = DateUtils2.getStartOfDay(calendar.time, currentTimeOffsetSecond)
                    requestDayLoad(clickedDateStart)
                }
            } else if (scrollDp < this.scrollDp) {
                // Scrolling backward on a day other than the recording start day requests the
                // previous day.
                if (!DateUtils2.areSameDayAtOffset(
                        clickedDate,
                        recordingStartTime,
                        currentTimeOffsetSecond
                    )
                ) {
                    val calendar = Calendar.getInstance().apply {
                        time = DateUtils2.getStartOfDay(clickedDate, currentTimeOffsetSecond)
                        add(Calendar.DATE, -1)
                    }
                    val newDate = calendar.time
                    requestDayLoad(newDate)
                }
            }
        }
        // The stored position follows the scroll only when it is 0.1, when the scroll was not made
        // by the user, or when forceSync is set. Otherwise a user scroll leaves it unchanged.
        if (this.scrollDp == 0.1 || !isByUser || this.forceSync) {
            this.forceSync = false
            this.scrollDp = (addedDp / Resources.getSystem().displayMetrics.density).toDouble()
        }
        this.lastScrollPixels = addedDp.toDouble()
        this.scrollPosition = scrollX.toDouble()
        // Cancels the previous request, so only the last scroll within scrollDelayMillis sends
        // one.
        pendingScrollTask?.let { handler?.removeCallbacks(it) }

        val dateTime = calendarAt(this.scrollDp)
        if (scrollView?.userInteracting == true) {
            timelineCallback?.onDismiss2()
            val recordingStatusDate = DateUtils2.formatRelativeDate(dateTime)
            timelineCallback?.onSubtitleChanged(recordingStatusDate)

            // Runs after 300 ms with no further scroll events. The action is start_playback when
            // coming from live, and seek otherwise.
            pendingScrollTask = Runnable {
                val streamTime = DateUtils2.formatUtcIso(dateTime.time)
                scrollView?.setUserInteracting(false)
                var streamData: StreamData? = StreamData(timestamp = streamTime, continuous = true)
                var action = "seek"
                if (isLive) {
                    action = "start_playback"
                }
                isLive = false
                // Live is chosen only when the scroll sits within one pixel of the timeline end
                // and the selected day is today. It then asks for the main stream instead.
                val isAllowedToShowLive: Boolean? = scrollView?.scrollX?.let { scroll ->
                    isNearPosition(scroll, baseWidth)
                }
                if (isAllowedToShowLive == true && selectedCalendarDay.isEqual(LocalDate.now())) {
                    isLive = true
                    action = "get_stream"
                    streamData = StreamData(timestamp = streamTime, streamId = "main")
                }
                // The JSON request goes to timelineCallback.onTitleChanged.
                val scrubPlaybackRequest = StreamRequestMessage(action, streamData).toJson()
                LatencyTracker.startTimerForInput("Scrub Stream", null, action)
                timelineCallback?.onTitleChanged(scrubPlaybackRequest)
                pendingScrollTask = null
            }
            handler?.postDelayed(pendingScrollTask!!, scrollDelayMillis)
        }
    }

    /**
     * The argument is a unit position, multiplied by 10 in calendarAt. The time is printed as
     * hh:mm a in a GMT zone shifted by the location offset in hours, so 5.5 gives 19,800,000 ms.
     */
    fun formatTime(seconds: Int): String {
        val newDateTime = calendarAt(seconds.toDouble())

        val location: Location? = AppHelper.getCurrentLocation()
        val formatted = if (location == null) {
            null
        } else {
            val rawOffset =
                (location.getLocationModuleFlags().getTimezoneOffSet() * 60.0f * 60.0f * 1000.0f).toInt()
            val gmt = TimeZone.getTimeZone("GMT")
            gmt.rawOffset = rawOffset
            val format: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
            format.timeZone = gmt
            format.format(newDateTime.time)
        }
        return formatted!!
    }

    // One timeline unit spans ten seconds from the start of the timeline.
    fun calendarAt(scrollDp: Double): Calendar {
        // The product is seconds, added to startEpochSeconds before conversion to milliseconds.
        // For example, 360 gives 3,600 seconds, one hour after the origin.
        val durationMillis = (scrollDp * 10).toLong()
        val addedMillis = startEpochSeconds + durationMillis
        return Calendar.getInstance().apply {
            this.timeInMillis = addedMillis * 1000
        }
    }

    /**
     * Scrolls near the right end of the content, leaving a margin derived from
     * playbackStartMillis, then refreshes the label.
     */
    fun scrollToLatest() {
        scrollView?.let { scrollView ->
            val totalWidth = scrollView.getChildAt(0)?.width ?: 0
            val visibleWidth = scrollView.width

            // With no playback start, the 3000 ms fallback gives 0.3 units times zoom as the
            // margin.
            val totalDurationMillis = if (playbackStartMillis > 0) playbackStartMillis else {
                3000L
            }
            val totalDurationSeconds = totalDurationMillis / 1000.0
            val totalPx = numberToDp(totalDurationSeconds / 10.0 * zoom)

            val restrictX = totalPx

            // Content width minus visible width is the rightmost offset; the margin moves left of
            // it, clamped at 0.
            val desiredScrollX = (totalWidth - visibleWidth) - restrictX.toInt()
            val safeScrollTo = if (desiredScrollX < 0) 0 else desiredScrollX
            this.scrollView?.programmaticScroll = true
            getHandler().postDelayed({ scrollView?.scrollTo(safeScrollTo, 0) }, 400)

            // scrollDp is set from the target now, before the delayed scroll, so the label update
            // at 500 ms reads the new position.
            val scrollXDp = safeScrollTo / zoom
            scrollDp = (scrollXDp / Resources.getSystem().displayMetrics.density).toDouble()
        }
        runDelayed(500) { updateTimeLabel(this@FenixScrubberParentView) }

    }

    /**
     * Asks timelineCallback for a day's range and queues drawMarkers for it, unless the day's key
     * is already loaded. The key is not added here; checkDateReached adds it when drawn positions
     * reach that day.
     */
    fun requestDayLoad(date: Date) {
        val clickedDate = date
        val currentTimeOffsetSecond = AppHelper.getCurrentLocation().getLocationModuleFlags().getTimezoneOffSet()
        val dateKey = DateUtils2.formatDateAtOffset(clickedDate, currentTimeOffsetSecond)

        if (!loadedDateKeys.containsKey(dateKey)) {
            timelineCallback?.let {
                val clickedDateStart = DateUtils2.getStartOfDay(clickedDate, currentTimeOffsetSecond)
                val clickedDateEnd = DateUtils2.getEndOfDay(clickedDate, currentTimeOffsetSecond)

                it.onRangeSelected(clickedDateStart, clickedDateEnd)
            }
            val clickedDateStart = DateUtils2.getStartOfDay(clickedDate, currentTimeOffsetSecond)
            val clickedDateEnd = DateUtils2.getEndOfDay(clickedDate, currentTimeOffsetSecond)
            // Posted to trackView, so the markers are added after the current pass; nothing is
            // queued when context is null.
            context?.let { trackView?.post { drawMarkers(clickedDateStart, clickedDateEnd, null) } }
        }
    }

    /**
     * Draws the 15-minute slot markers, their minute ticks and time labels from startDate to
     * endDate, then calls onComplete. Under 30 minutes nothing is drawn and onComplete is not
     * called.
     */
    fun drawMarkers(startDate: Date, endDate: Date, onComplete: (() -> Unit)?) {
        // Range start in ten-second units from the origin: two hours after startDate gives 720.
        val offset = (startDate.time - this.startDate.time) / 10000
        // Whole 15-minute slots in the range, never negative: a 60-minute range gives 4.
        val slotCount = Math.max(0, ((endDate.time - startDate.time) / 60000).toInt() / 15)
        if (slotCount <= 1) return
        var slot = slotCount
        // Walks from slotCount down to 0, so a range of n slots can draw n+1 slot markers, newest
        // first.
        while (-1 < slot) {
            val position = slot * 90 + offset
            var tick = 14
            while (tick >= 1) {
                val tickPosition = tick * 6 + position
                if (!checkDateReached(tickPosition.toInt(), startDate)) break
                val tickMarker = ScaledLayout(tickPosition.toFloat(), 4, context)
                timelineMarkers.add(tickMarker)
                trackView?.addView(tickMarker)
                --tick
            }
            val slotPosition = position.toInt()
            if (!checkDateReached(slotPosition, startDate)) break
            // full hours get a taller marker
            val markerHeight = if (slot * 15 % 60 == 0) 20 else 8
            val slotMarker = ScaledLayout(position.toFloat(), markerHeight, context)
            trackView?.addView(slotMarker)
            timelineMarkers.add(slotMarker)
            val label = TextLabelBar(context, position.toFloat(), formatTime(slotPosition))
            trackView?.addView(label)
            timelineMarkers.add(label)
            --slot
        }
        // Rescales all markers, old and new, to the current zoom.
        for (marker in timelineMarkers) {
            marker.updateScale(zoom)
        }
        onComplete?.invoke()
    }

    /**
     * True when the scroll offset is within one pixel of positionDp times zoom after numberToDp.
     * For example, a target of 1000 accepts 999 to 1001.
     */
    fun isNearPosition(thresholdPx: Int, positionDp: Double): Boolean {
        val posA = numberToDp(zoom * positionDp).toInt()
        val posB = numberToDp(positionDp * zoom).toInt()
        kotlin.math.abs(posA - thresholdPx)
        val diff = kotlin.math.abs(posB - thresholdPx)
        return diff - 1 <= 0
    }

    /**
     * A position becomes epoch seconds as startEpochSeconds plus ten per unit, so 8,640 is one day
     * in. It counts as reached at or after the date, and recordingStartTime replaces the date on
     * its own day. Each reached position also stores its day's key, so drawing alone marks days as
     * loaded.
     */
    fun checkDateReached(posInPixels: Int, date: Date): Boolean {
        val currentTimeOffsetSecond = AppHelper.getCurrentLocation().getLocationModuleFlags().getTimezoneOffSet()

        val secondsSinceStart = (posInPixels) * 10
        val userTimestamp = startEpochSeconds + secondsSinceStart
        val finalDate = if (DateUtils2.areSameDayAtOffset(date, recordingStartTime, currentTimeOffsetSecond)) recordingStartTime else date
        val reached = (finalDate.time / 1000) <= userTimestamp
        val newDateTime = Date(userTimestamp * 1000)
        val newDate = DateUtils2.formatDateAtOffset(newDateTime, currentTimeOffsetSecond)
        if (reached) {
            if (!loadedDateKeys.containsKey(newDate)) {
                loadedDateKeys[newDate] = true
                loadedDateKeys.toString()
            }
        }

        return reached
    }

    /**
     * On the recording start day the target becomes recordingStartTime. One hour after startDate
     * at zoom 2 gives 720 before dpToPx.
     */
    fun scrollToDate(date: Date) {
        val currentTimeOffsetSecond = AppHelper.getCurrentLocation().getLocationModuleFlags().getTimezoneOffSet()

        val chooseStartTime = date
        var secondsSinceStart = ((chooseStartTime.time - this.startDate.time) / 1000f)
        if (DateUtils2.areSameDayAtOffset(date, recordingStartTime, currentTimeOffsetSecond)) {
            secondsSinceStart = (recordingStartTime.time - this.startDate.time) / 1000f
        }
        val pixelX = (secondsSinceStart / 10f) * zoom
        scrollToPosition(dpToPx(pixelX).toInt())
        runDelayed(300) { updateTimeLabel(this@FenixScrubberParentView) }
    }

    fun scrollToPosition(posInPixels: Int) {
        scrollView?.programmaticScroll = true
        scrollView?.scrollTo(posInPixels, 0)

    }

    /**
     * Removing the callback before nulling it lets callers post a fresh one without two running at
     * once.
     */
    fun cancelFrameCallback() {
        frameCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        frameCallback = null

    }

    /**
     * Moves the scrubber to follow playback and does nothing while the user is touching it.
     */
    fun onPlaybackTick(frameTimeNanos: Long) {
        if (scrollView?.userInteracting == true) {
            return
        }

        // Frame times are in nanoseconds and are divided down to milliseconds. With frames every
        // 16 ms, about one frame in seven passes the 100 ms throttle.
        if ((frameTimeNanos - lastThrottleTime) / 1_000_000 < throttleMillis) {
            return
        }
        lastThrottleTime = frameTimeNanos

        if (isLive) {
            if (playbackStartMillis == 0L) return

            val offset = System.currentTimeMillis() - playbackStartMillis

            val newDate = Calendar.getInstance().apply {
                timeInMillis = offset
            }
            val recordingStatusDate = DateUtils2.formatRelativeDate(newDate)
            timelineCallback?.onSubtitleChanged(recordingStatusDate)

            // Seconds since the timeline origin. Divided by 10 and scaled by zoom, this gives the
            // scroll position.
            scrollDp = ((offset / 1000.0) - (startDate.time / 1000.0))
            scrollPosition = numberToDp(scrollDp / 10.0 * zoom).toDouble()
            if (scrollView != null) {
                scrollToPosition(scrollPosition.toInt())
            }
        } else {
            if (liveStartMillis == 0L) return

            val realElapsed =
                System.currentTimeMillis() - liveReferenceTime

            // Playback time advances at 0.994 of wall-clock time, so 10,000 ms elapsed gives 9,940
            // ms.
            val syntheticPlaybackMs =
                (realElapsed * 0.994).toLong()

            currentPlaybackMillis = liveStartMillis + syntheticPlaybackMs

            val newDate = Calendar.getInstance().apply {
                timeInMillis = currentPlaybackMillis
            }
            val recordingStatusDate = DateUtils2.formatRelativeDate(newDate)
            timelineCallback?.onSubtitleChanged(recordingStatusDate)

            val recLabel = DateUtils2.formatUtcIso(Date(currentPlaybackMillis))
            // Seconds since startDate: 3,600 s becomes 360 units before zoom and numberToDp.
            scrollDp = ((currentPlaybackMillis / 1000.0) - (startDate.time / 1000.0))
            scrollPosition = numberToDp(scrollDp / 10.0 * zoom).toDouble()
            if (scrollView != null) {
                scrollToPosition(scrollPosition.toInt())
            }
        }
    }

    /**
     * Places the top line at restrictXPostion times zoom. topLineView must exist with
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    fun updateTopLineMargin() {
        val topLineMarginStart = (topLineView?.layoutParams as RelativeLayout.LayoutParams)
        topLineMarginStart.setMarginStart((((scrollView?.restrictXPostion ?: 0) * zoom).toInt()))
        topLineView?.layoutParams = topLineMarginStart

    }

    /**
     * Widens the container for the current zoom and rescales markers and the top line. After
     * layout it restores the scroll so the same time stays at the left edge: 300 stored at zoom 3
     * scrolls to 900.
     */
    fun relayoutTimeline() {
        val currentScrollPx = lastScrollPixels
        val newWidthDp = baseWidth * zoom
        val oldScrollPixels = currentScrollPx * zoom
        scrollView?.programmaticScroll = true
        timelineContainer?.let { container ->
            container.layoutParams.width = numberToDp(newWidthDp).toInt()

            timelineMarkers.forEach { it.updateScale(zoom) }
            updateTopLineMargin()
            // Registered before requestLayout, so it sees the pass that applies the new width.
            container.viewTreeObserver.addOnGlobalLayoutListener(ScrollRestoreListener(container, oldScrollPixels, this))
            container.requestLayout()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The handler for delayed scrub requests exists only while the view is attached.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops frame updates and any pending request, and forgets loaded days so that they are
        // requested again after reattaching.
        cancelFrameCallback()
        pendingScrollTask?.let { handler?.removeCallbacks(it) }
        pendingScrollTask = null
        loadedDateKeys.clear()
    }

    fun setClipList(clips: List<ClipItem>) {
        // Adds to the clips already held, then draws a bar for each new clip.
        this.clips.addAll(clips)
        if (this.clips.isNotEmpty()) {
            val currentTimeOffsetSecond =
                AppHelper.getCurrentLocation().getLocationModuleFlags().getTimezoneOffSet()
            for (clipItem in clips) {
                val date = clipItem.timestamp?.let {
                    try {
                        // Parses the timestamp as MM/dd/yyyy hh:mm:ss a in a GMT zone shifted by
                        // the location offset in hours. Unparseable timestamps give null and are
                        // skipped.
                        val sdf = SimpleDateFormat(
                            "MM/dd/yyyy hh:mm:ss a",
                            Locale.US
                        )
                        val gmt = TimeZone.getTimeZone("GMT")
                        (currentTimeOffsetSecond * 60.0f * 60.0f * 1000.0f).toInt().let { rawOffset ->
                            gmt.rawOffset = rawOffset
                            sdf.timeZone = gmt
                        }
                        sdf.parse(it)
                    } catch (e: ParseException) {
                        e.message
                        null
                    }
                }
                date?.let {
                    // Seconds from the origin, placed at seconds/10 units: a clip one hour in sits
                    // at 360.
                    val seconds = (date.toInstant().atZone(ZoneId.systemDefault()).toEpochSecond() - startEpochSeconds).toFloat()
                    // Each bar is 3 wide and 24 high and is positioned by its margin start. It
                    // joins timelineMarkers, so zoom rescales it.
                    val clipTimeContainer = ScalableColorBar(seconds / 10, 0, context).apply{
                        scale = 3f
                        layoutParams = RelativeLayout.LayoutParams(dpToPx(3f).toInt(), dipToPx(24))
                        (layoutParams as? MarginLayoutParams)?.setMarginStart(
                            dpToPx(seconds / 10).toInt()
                        )

                    }
                    timelineMarkers.add(clipTimeContainer)
                    clipView?.addView(clipTimeContainer)
                }
            }
            clipView?.requestLayout()

        }

    }

    fun setListener(listener: ProgressListener) {
        this.listener = listener
    }

    fun setListeners(timelineInterface: ScrubberCallbacks) {
        timelineCallback = timelineInterface
    }

    fun setLive(live: Boolean) {
        isLive = live
    }

    /**
     * The flag only picks the ScrollLayoutListener behaviour; the isLive field is left unchanged.
     */
    fun setUpTimelineViews(isLive: Boolean) {
        setUpTimeline(isLive)
    }

    companion object {
        const val DEFAULT_SCROLL_X = 0
        /**
         * Sends the relative date for the stored scrollDp as the subtitle. Callers run it through
         * runDelayed after scrolling.
         */
        fun updateTimeLabel(view: FenixScrubberParentView) {
            val recordingStatusDate = DateUtils2.formatRelativeDate(view.calendarAt(view.scrollDp))
            view.timelineCallback?.onSubtitleChanged(recordingStatusDate)

        }

        /**
         * Uses its own main-looper Handler, so it works before handler is set in
         * onAttachedToWindow.
         */
        fun runDelayed(delayMillis: Long, action: () -> Unit) {

            Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMillis)
        }
    }
}
