/*
 * Plays an event's video clip with Media3 and lets the user step to the previous or next event
 * record, fetching each clip's URL through a request whose answer arrives in onResponse or
 * onResult. onCreate reads the record list, the starting record id, the URL and the event type
 * from the activity's intent. It hands the list and id to an EventsPresenter whose view is this
 * fragment, and the presenter's offset then tracks the record being shown. onCreateView builds an
 * ExoPlayer wrapped in CallbackPlayer, onStart loads videoUrl and arms a 200 s timeout, and onStop
 * cancels it and stops playback. The main-looper handler4 runs both that timeout and the
 * five-second auto-hide of the controls.
 */
package com.caldeto.tc2.core.videoplayer

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import apierror.ApiFailedException
import app.cache.CommonCache
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.customView.PinchZoomLayout
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import mvp.Presenter
import ui.dialog.Callback2
import app.player.CallbackPlayer
import playback.PlayerCallback
import app.events9.RequestDispatcher
import security.ArmingStateUtils
import analytics.AnalyticsHelper
import androidx.media3.exoplayer.ExoPlayer
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import unnamed.MiscUtils
import unnamed.SdkHelpers
import app.util.AppHelper
import app.events4.EventsContract
import app.events4.EventsPresenter
import app.events4.VideoPlayerListener
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects

class VideoPlayerFragment : BaseFragment(), PlayerCallback, EventsContract, Callback2,
    PlayerView.ControllerVisibilityListener {
    /**
     * Receives the close request from the close button and from the playback timeout.
     */
    interface Host {
        fun onPlayerClosed()
    }
    /**
     * Integer division gives whole seconds, e.g. 125400 ms becomes "125".
     */
    override val stopTime: String?
        get() = player?.let { it.currentPosition / MILLI_SECOND_PER_SEC }.toString()
    override val playDuration: String?
        get() = player?.let { it.duration / MILLI_SECOND_PER_SEC }.toString()
    var videoUrl: String? = null
    var loadingProgressLayout: View? = null
    var playerView: PlayerView? = null

    @JvmField
    var host: Host? = null
    /**
     * The event type code from the intent, or -1 when the extra is absent; onBackPressed maps it
     * to analytics labels.
     */
    private var eventType: Long = 0
    private var eventsPresenter: EventsPresenter? = null
    val handler4: Handler = Handler(Looper.getMainLooper())
    var eventRecordId: Long? = null
    /**
     * Null until onCreateView runs with a stored context, and null again after releasePlayer, so
     * each use goes through a null check.
     */
    private var player: CallbackPlayer? = null
    val closeButtonListener = View.OnClickListener { host?.onPlayerClosed() }
    private var eventRecords: ArrayList<EventRecord>? = null
    var eventRecordListPosition = -1
    var isOverlayEnabled = false
    var closeLayout: LinearLayout? = null
    /**
     * Set in onAttach; onCreateView builds the player only once this is set, and onResult reads
     * its error strings from it.
     */
    var mContext: Context? = null
    override val isEnabled: Boolean
        get() = true
    override val isZoomEnabled: Boolean
        get() = true
    /**
     * Sends a view-video analytics event when the type maps to both a camera label and a video
     * label, then cancels pending timers and stops playback. Both return paths give false, so the
     * back press is not reported as consumed.
     */
    override fun onBackPressed(): Boolean {
        if (eventsPresenter != null) {
            val type = eventType
            val securityState = getString(ArmingStateUtils.getStateTextRes(CommonCache.getInstance().armingState))
            // The checks run in order, so a type that matches more than one helper gets the first
            // label.
            val cameraType: String? = if (AppHelper.isVideoClipEvent(type)) {
                "Edimax Camera"
            } else if (AppHelper.isCameraRecordingEvent(type)) {
                "Legacy Camera"
            } else if (AppHelper.isSkybellEvent(type)) {
                "Doorbell Camera"
            } else {
                null
            }
            // Types missing from this table give null, and then no analytics event is sent.
            val videoType: String? = when (type) {
                80003L -> "Doorbell On Demand Event"
                80008L -> "Doorbell Motion Event"
                80007L -> "Doorbell Press Event"
                20100L -> "Legacy Event"
                20101L -> "Legacy MPEG Event"
                20102L -> "Legacy JPEG Event"
                20505L -> "Edimax Motion Event"
                20512L -> "Edimax Recording Event"
                20506L, 20527L -> "Edimax Sound Event"
                20516L -> "Edimax Alarm Sound Event"
                20515L -> "Edimax Baby Crying Sound Event"
                20517L -> "Edimax Clip Ready Motion Event"
                20518L -> "Edimax Clip Ready Sound Event"
                20519L -> "Edimax Clip Ready Baby Crying Event"
                20520L -> "Edimax Clip Ready Alarm Event"
                else -> null
            }
            // These read from this fragment, which onCreate makes the presenter's view.
            val playDuration = playDuration
            val stopTime = stopTime
            if (playDuration != null && stopTime != null && cameraType != null && videoType != null) {
                val context = requireContext()
                // The map starts with the arming-state text and the current hour (0 to 23), then
                // receives the four values checked above.
                val map = SdkHelpers.buildMap(
                    "Security State", securityState, "Time of day",
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString()
                )
                map.put("Camera Type", cameraType)
                map.put("Play duration", playDuration)
                map.put("Stop Time", stopTime)
                map.put("Video Type", videoType)
                AnalyticsHelper.trackEvent(context, "Video - View Video Event", map)
            }
        }
        // Cancelling both runnables keeps a pending timeout or auto-hide from firing after the
        // user leaves.
        handler4.removeCallbacks(timeoutRunnable)
        handler4.removeCallbacks(hideControlsRunnable)
        if (player == null) {
            return false
        }
        player!!.stop()
        return false
    }

    /**
     * Replaces whatever is loaded with url. Because playWhenReady is set before prepare, playback
     * starts once buffering allows it. With a null player only the loading layout changes.
     */
    fun loadVideo(url: String?) {
        if (player != null && player!!.isPlaying) {
            player?.stop()
        }
        val uri = Uri.parse(url)
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = true
        player?.prepare()
        showLoading()
    }

    /**
     * Both listener callbacks only dismiss the dialog and leave the player screen open, unlike
     * VideoErrorDialogListener, which also closes the screen.
     */
    fun showErrorDialog2(title: String?, message: String?) {
        val errorDialog = ConfirmationDialogFragment()
        errorDialog.setDialogContent(
            title,
            message,
            null,
            getString(android.R.string.ok),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }
        )
        errorDialog.show(
            requireActivity().supportFragmentManager,
            "errorDialog"
        )
    }

    /**
     * sendPreviousEvent and sendNextEvent pass eventsPresenter.view.model, which resolves to this
     * fragment, so their results come back to onResponse and onResult.
     */
    override fun getModel(): SubscriptionCallback = this@VideoPlayerFragment

    override fun getAppContext(): Context = requireContext()

    override fun getSessionToken(): String? = CommonCache.getInstance().sessionId

    override fun getDisplayName(): String = className

    override fun getPresenter(): Presenter? = eventsPresenter

    /**
     * The current clip stays paused until the adjacent record's URL arrives, and onResponse then
     * loads it.
     */
    override fun playPrevious() {
        // Pausing rather than stopping keeps the current frame on screen while the next URL is
        // fetched.
        player?.pause()
        showLoading()
        sendPreviousEvent()
        playerView?.hideController()
    }

    /**
     * Mirrors playPrevious but moves forward in the list.
     */
    override fun playNext() {
        player?.pause()
        showLoading()
        sendNextEvent()
        playerView?.hideController()
    }

    /**
     * Finds the record whose id equals the presenter's offset and requests the URL of the record
     * before it. If no record matches, nothing is sent and the loading layout that playPrevious
     * showed stays visible.
     */
    private fun sendPreviousEvent() {
        if (eventsPresenter == null) {
            return
        }
        val events: ArrayList<EventRecord>? = eventsPresenter!!.events
        if (events == null) {
            return
        }
        for (x in 0 until events.size) {
            if (events[x].eventRecordId == eventsPresenter!!.offset) {
                // The first record wraps around to the end of the list
                val eventRecord: EventRecord = if (x == 0) {
                    MiscUtils.getFromEnd(events, 1) as EventRecord
                } else {
                    events[x - 1]
                }
                RequestManager.makeRequest(
                    VideoUrlRequest(eventRecord),
                    RequestDispatcher.getInstance(),
                    eventsPresenter!!.view.model
                )
                break
            }
        }
    }

    /**
     * Example: with ids 10, 20 and 30 and an offset of 30, x is 2, which equals size - 1, so
     * record 10 is requested.
     */
    private fun sendNextEvent() {
        if (eventsPresenter == null) {
            return
        }
        val events: ArrayList<EventRecord>? = eventsPresenter!!.events
        if (events == null) {
            return
        }
        for (x in 0 until events.size) {
            if (events[x].eventRecordId == eventsPresenter!!.offset) {
                // The last record wraps around to the start of the list
                val eventRecord: EventRecord = if (x == events.size - 1) {
                    events[0]
                } else {
                    events[x + 1]
                }
                RequestManager.makeRequest(
                    VideoUrlRequest(eventRecord),
                    RequestDispatcher.getInstance(),
                    eventsPresenter!!.view.model
                )
                break
            }
        }
    }

    override fun onResponse(response: BaseResponseModel) {
        super.onResponse(response)
        // The base class still sees every response, but the rest is skipped while the fragment is
        // not visible.
        if (!getIsVisible()) return
        // Moving the offset to the returned record makes the next previous or next step start from
        // that record rather than from the one first opened.
        if (response.apiKey == 57) {
            val videoUrlResponse = response as VideoUrlResponse?
            videoUrl = videoUrlResponse!!.videoUrl
            if (eventsPresenter != null) {
                eventsPresenter!!.offset = videoUrlResponse.eventRecord.eventRecordId
            }
            hideLoading()
            loadVideo(videoUrl)
            // timeoutRunnable runs 200000 ms, that is 200 s, later unless onBackPressed or onStop
            // removes it first.
            handler4.postDelayed(timeoutRunnable, 200000)
        } else if (response.apiKey == 1065) {
            // Only the record whose id matches the intent's record id, and whose own flag allows
            // it, is marked viewed; every other record is set to not viewed.
            if (eventRecords != null) {
                for (record in eventRecords!!) {
                    record.setIsaViewedEvent(
                        eventRecordId != null && record.eventRecordId == eventRecordId && record.isShouldDisplayViewed()
                    )
                }
            }
        }
    }

    /**
     * Only request code 57 is handled: it shows the error dialog, clears the loading layout and
     * hides the controller. If mContext is null, the title and message are null.
     */
    override fun onResult(errorRequestCode: Int, error: ApiFailedException) {
        if (!getIsVisible()) return
        when (errorRequestCode) {
            57 -> {
                val errorTitle = mContext?.getString(R.string.loading_error)
                val errorMessage = mContext?.getString(R.string.msg_there_was_an)
                showErrorDialog2(errorTitle, errorMessage)
                hideLoading()
                playerView?.hideController()
            }
        }
    }

    /**
     * The close layout is hidden while the spinner shows.
     */
    fun showLoading() {
        hideControls()
        setViewVisibility(loadingProgressLayout, View.VISIBLE)
    }

    private fun hideLoading() {
        setViewVisibility(loadingProgressLayout, View.GONE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    // After 200 s the clip session ends and the player closes as the close button would.
    var timeoutRunnable = Runnable { host?.onPlayerClosed() }
    /**
     * Posted five seconds after onDismissRequested shows the controls.
     */
    var hideControlsRunnable = Runnable {
        playerView?.hideController()
        hideControls()
    }
    /**
     * The presenter is created before the intent is read so that offset and events can be set on
     * it. A missing record-id extra gives -1, so eventRecordId is never null after this point and
     * the offset becomes -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventsPresenter = EventsPresenter()
        eventsPresenter!!.view = this
        val intent = requireActivity().intent
        if (intent != null) {
            eventRecordId = intent.getLongExtra(
                "com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORD_ID",
                -1
            )
            // Android 13 and above use the typed getParcelableArrayListExtra, and older versions
            // use the untyped one; on either path a missing extra becomes an empty list.
            eventRecords = if (DeviceUtils.isTiramisuOrAbove()) {
                ArrayList(intent.getParcelableArrayListExtra("com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORDS", EventRecord::class.java) ?: ArrayList())
            } else {
                ArrayList(
                    intent.getParcelableArrayListExtra<EventRecord>(
                        "com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORDS"
                    ) ?: ArrayList()
                )
            }
            videoUrl = intent.getStringExtra(
                "com.caldeto.tc2.common.controller.video.INTENT_EXTRA_VIDEO_URL"
            )
            eventType = intent.getLongExtra(
                "com.caldeto.tc2.common.controller.video.INTENT_EXTRA_VIDEO_EVENT_TYPE",
                -1
            )
            eventRecordListPosition = intent.getIntExtra(
                "com.caldeto.tc2.common.controller.video.INTENT_EXTRA_EVENT_RECORD_LIST_POSITION",
                -1
            )
            if (eventsPresenter != null) {
                eventsPresenter!!.offset =
                    eventRecordId ?: -1
            }
            // An empty list is not passed on, so the presenter's events are left as they were.
            if (eventsPresenter != null && eventRecords != null && !eventRecords!!.isEmpty()) {
                val size = eventRecords!!.size
                eventsPresenter!!.events = eventRecords
            }
        }
    }

    private fun hideControls() {
        setViewVisibility(closeLayout, View.GONE)
    }

    private fun displayControls() {
        setViewVisibility(closeLayout, View.VISIBLE)
    }

    /**
     * The pinch-zoom layout reports its gestures here through setListener(this), and the player
     * view reports controller visibility to onVisibilityChanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_video_player, container, false)
        playerView = view.findViewById(R.id.clipVideo)
        closeLayout = view.findViewById(R.id.close_layout)
        val pinchZoomLayout: PinchZoomLayout? = view.findViewById(R.id.pinch_zoom_player_layout)
        pinchZoomLayout?.setListener(this)
        playerView?.setControllerVisibilityListener(this)
        // The close layout starts visible, but showLoading in onStart hides it again.
        closeLayout?.visibility = View.VISIBLE
        if (mContext != null) {
            val configuredPlayer = ExoPlayer.Builder(requireContext()).build()
            val callbackPlayer = CallbackPlayer(configuredPlayer, this)
            playerView?.setPlayer(callbackPlayer)
            player = callbackPlayer
            Objects.toString(callbackPlayer)
            player?.addListener(VideoPlayerListener(this))
        }
        loadingProgressLayout = view.findViewById(R.id.loading_progress_layout)
        view.findViewById<View>(R.id.close_video_image_button)
            .setOnClickListener(closeButtonListener)
        return view
    }

    /**
     * Stops but does not release the player; releasePlayer is the call that frees it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isAdded) {
            Objects.toString(player)
            player?.stop()
        }
    }

    /**
     * Keeps the screen on while this fragment's activity is showing video.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * This is paired with onStart, which reloads videoUrl. After a previous or next step that field
     * holds the newer clip's URL, so that clip is the one reloaded.
     */
    override fun onStop() {
        super.onStop()
        handler4.removeCallbacks(timeoutRunnable)
        handler4.removeCallbacks(hideControlsRunnable)
        player?.stop()
    }

    /**
     * Each start reloads videoUrl from its start position and re-arms the 200 s timeout that
     * onStop removed.
     */
    override fun onStart() {
        super.onStart()
        showLoading()
        loadVideo(videoUrl)
        handler4.postDelayed(timeoutRunnable, 200000)
    }

    /**
     * Turns controller use back on and shows it together with the close layout, then schedules
     * hideControlsRunnable to hide both after 5000 ms.
     */
    override fun onDismissRequested() {
        playerView?.setUseController(true)
        playerView?.showController()
        displayControls()
        handler4.postDelayed(hideControlsRunnable, 5 * 1000L)
    }

    /**
     * When the controller hides, controller use stays off until onDismissRequested turns it on
     * again, and any pending auto-hide is cancelled.
     */
    override fun onVisibilityChanged(visibility: Int) {
        if (View.GONE == visibility) {
            playerView?.setUseController(false)
            hideControls()
            handler4.removeCallbacks(hideControlsRunnable)
        }
    }

    /**
     * Stops and frees the player when the screen is closed; later player calls do nothing.
     */
    fun releasePlayer() {
        player?.release()
        player = null
    }

    companion object {
        /**
         * The divisor that the stopTime and playDuration getters use to turn milliseconds into
         * seconds.
         */
        private const val MILLI_SECOND_PER_SEC = 1000

        /**
         * Zero; VideoErrorDialogListener returns it from describeContents.
         */
        @JvmField
        val DEFAULT_CODE = 0
    }
}
