/*
 * Shows one camera's live stream and the controls around it: snapshot, clip capture, siren,
 * push-to-talk and speaker. The video is drawn either by a WebRTC SurfaceViewRenderer or by a
 * TextureView surface, and isWebRtc() decides which one. A presenter held in streamController runs
 * the stream and reports back through the StreamView overrides. Those overrides record figures in
 * streamTiming and post UI changes to two main-looper Handlers, so they can be called from any
 * thread. Camera operations go through RequestManager under request ids 1057 (clip), 1059 (stream
 * session) and 1069 (siren), and the results come back in onResponse, onRequestFailed and onError.
 * makeHangUpRequest ends the session once, sends the duration and livestreaming logs, stops the
 * stream and finishes the hosting activity.
 */
package com.caldeto.tc2.video.unicorn.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.graphics.drawable.AnimationDrawable
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.cache.CommonCache
import app.camera.model.UnicornTransactionResponse
import app.camera.state.CameraInfo
import app.helper.AppHelper
import app.request6.KibanaLivestreamingDurationRequest
import app.request6.KibanaLivestreamingRequest
import app.request6.OperationRequest
import app.request6.StreamingLogType
import app.screencapture.MicrophonePermissionHelper
import app.screencapture.ScreenshotSaver
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import app.unicorn.ui.EnableSpeakerCoroutine
import app.video.KibanaLogManager
import app.video.layout.LevelOption
import app.video.layout.LevelSetting
import app.video.layout.WidgetSize
import app.webrtc.LiveStreamPresenter
import app.webrtc.StreamView
import app.webrtc.WebRtcViewerPresenter
import analytics.AnalyticsHelper
import apierror.ApiFailedException
import helpers.AppUtils
import presenter.BasePresenter
import settings.payload.AlarmOutputs
import settings.payload.AudioDevices
import settings.payload.ValueRequest

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.panelsecurityactions.view.PanelLockActionFragment
import com.caldeto.tc2.core.utils.AnalyticsUtils
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.utils.ViewAnimations
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.customView.PinchZoomLayout
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.unicorn.CustomBottomSheetBehaviour
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject


import java.util.Calendar
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import models.StreamMetrics
import repository.CameraRepository

import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

import shared.FragmentUnicornWatchLiveBinding

/**
 * The fragment is itself the callback for most of its collaborators: the screenshot saver, click
 * and touch events on its buttons, the TextureView surface, the stream presenter's view calls, the
 * panel lock lookup, the microphone permission helper and dialog dismissal.
 */
open class UnicornWatchLiveStreamFragment : BaseFragment(), ScreenshotSaver.CaptureCallback, View.OnClickListener,
    TextureView.SurfaceTextureListener,
    StreamView, PanelLockActionFragment.WatchLiveCallback, MicrophonePermissionHelper.MicrophoneCallback, View.OnTouchListener,
    ConfirmationDialogFragment.OnDismissListener {

    /**
     * Open, so a subclass can supply its own value. It is used as the fragment-manager tag for
     * dialogs shown through showSirenConfirmation.
     */
    open val logTag: String = UnicornWatchLiveStreamFragment::class.java.simpleName

    var snapshotHelper: ScreenshotSaver? = null
    var pushToTalkHelper: MicrophonePermissionHelper? = null
    /**
     * No code in this class assigns it, so every call goes through a null-safe access and does
     * nothing until something else sets the presenter.
     */
    var streamController: LiveStreamPresenter? = null
    var camera: CameraInfo? = null
    var marqueeText: TextView? = null
    var sirenAnimation: AnimationDrawable? = null
    var cameraListener: CameraStateListener? = null
    /**
     * Sentinel compared with camera.getLastUpdate() in onLockFound. A camera reporting -1 keeps
     * the panel lock container hidden.
     */
    val invalidCameraId: Long = -1
    /**
     * Matches what the siren buttons show. Change it through setSirenActive so that both buttons'
     * content descriptions stay in step with it.
     */
    @JvmField var sirenActive = false
    /**
     * Set only by onMicrophoneDismissed after it switches the siren off. The next successful 1069
     * response then re-enables the controls. sendSirenRequest and onMicrophonePermissionRequired
     * clear it.
     */
    var sirenRequested = false
    /**
     * Created in bindViews and cancelled in onDetach. setDuration schedules the stream-end task on
     * it, so a call made before bindViews schedules nothing.
     */
    var timer: Timer? = null
    /**
     * True from the moment the stream-end timer fires until the user taps keep watching.
     * setLandscapeLayout reads it to keep the side controls hidden.
     */
    var streamEnded = false
    var fragmentContext: Context? = null
    /**
     * Makes makeHangUpRequest run its logging and finish only once. Nothing in this class sets it
     * back to false.
     */
    var hangingUp = false

    var sirenButton: ImageView? = null
    var sirenSideButton: ImageView? = null
    var sirenText: TextView? = null
    var recordClipButton: FloatingActionButton? = null
    var pushToTalkButton: FloatingActionButton? = null
    var closeButton: FloatingActionButton? = null
    var goToClipButton: ImageButton? = null
    var controlPanel: LinearLayout? = null
    var screenshotButton: FloatingActionButton? = null
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    var dragExpander: View? = null

    var videoView: VideoView? = null
    var webRtcRenderer: SurfaceViewRenderer? = null
    var textureView: TextureView? = null
    var loadingLayout: LinearLayout? = null
    var cameraNameLayout: LinearLayout? = null
    var skybellActionPortLayout: LinearLayout? = null
    var micPortLayout: LinearLayout? = null
    var pinchZoomLayout: PinchZoomLayout? = null
    var loadingText: TextView? = null
    var cameraNameText: TextView? = null
    var fullScreenButton: ImageButton? = null
    var rootLayout: ConstraintLayout? = null
    var errorMessageText: TCTextView? = null
    var errorActionText: TCTextView? = null
    /**
     * Holds the last orientation the listener computed, including -1. A rotation is requested only
     * when the computed value differs from the previous callback's value.
     */
    var lastOrientation: Int = 0
    var orientationListener: OrientationEventListener? = null
    /**
     * The errorHandler message codes. pendingState also stores errorWhat or streamStartingWhat,
     * which lets showError post an error only once per start attempt.
     */
    val errorWhat = 101
    val streamStartingWhat = -1
    val micPermissionWhat = 102
    var videoLayout: ViewGroup? = null
    /**
     * Set by setPortraitLayout and setLandscapeLayout, and read to choose between the portrait
     * controls and the side controls. The separate portrait flag is set from the configuration in
     * onConfigurationChanged.
     */
    var portraitMode = false
    var speakerIcon: ImageView? = null
    var speakerButton: FloatingActionButton? = null
    var progressBar: ProgressBar? = null
    var sidebarProgressBar: ProgressBar? = null
    var micProgressBar: ProgressBar? = null
    var micProgressBarSidebar: ProgressBar? = null
    var snapshotPortButton: ImageView? = null
    var micPortButton: ImageView? = null
    var hangupText: TextView? = null
    var pushToTalkText: TextView? = null
    var snapshotText: TextView? = null
    var recordClipIcon: ImageView? = null
    var flashView: View? = null
    var streamEndedLayout: RelativeLayout? = null
    var panelLockContainer: FrameLayout? = null
    var skybellActionLayout: RelativeLayout? = null
    /**
     * Starts at -1, the same value as streamStartingWhat. The first showError therefore always
     * posts.
     */
    var pendingState: Int = -1
    val pendingHandler = Handler(Looper.getMainLooper())
    var recordClipLayout: LinearLayout? = null
    var devOps: ConstraintLayout? = null
    /**
     * Mirrors whether a push-to-talk button is held or toggled on. onMicrophoneGranted copies it
     * back onto the visible button.
     */
    var touchPressed = false
    /**
     * Toggled by both speaker controls and reset to true by onMicrophonePermissionRequired.
     * updateSpeakerIcon picks the on or off drawable from it.
     */
    var speakerOn = true
    /**
     * Filled only after a successful 1059 response while the fragment is visible. Until then
     * enableSpeakerphone changes nothing.
     */
    var audioManager: AudioManager? = null
    var snapshotLayout: LinearLayout? = null
    var binding: FragmentUnicornWatchLiveBinding? = null
    var portrait = true
    /**
     * Collects the timings and counters the presenter reports through the StreamView setters.
     * makeHangUpRequest copies them into the livestreaming log entry.
     */
    val streamTiming: StreamMetrics = StreamMetrics(0)
    /**
     * Starts empty and is replaced by the transaction id of the 1059 response, which may be null.
     * While it is null, makeHangUpRequest sends neither the duration log nor the livestreaming
     * log.
     */
    var correlationId: String? = ""
    /**
     * The delay before resizing the video after a layout switch, used only when the activity
     * allows rotation, so the resize happens after the rotated views are measured.
     */
    val resizeDelayMs = 500L
    /**
     * Kept so that onDetach abandons the same request that onAttach made.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Wraps the TextureView's texture and is handed to the presenter. It is released and cleared
     * when the texture is destroyed.
     */
    private var textureSurface: Surface? = null
    /**
     * At most one config observer is registered at a time. refreshCameraState replaces it and
     * onDestroyView removes it.
     */
    private var configObserver: Observer<Any?>? = null

    companion object {
        @JvmStatic
        fun setTextEnabledColor(fragment: UnicornWatchLiveStreamFragment, enabled: Boolean, button: TextView?) {
            val context = fragment.fragmentContext
            if (context != null) {
                if (enabled) {
                    button?.setTextColor(ContextCompat.getColor(context, R.color.black_button))
                } else {
                    button?.setTextColor(ContextCompat.getColor(context, R.color.disabled_grey))
                }
            }
        }

        @JvmStatic
        fun showVolumeLabel(fragment: UnicornWatchLiveStreamFragment) {
            val message = fragment.getString(R.string.low)
            // A missing camera, missing volumes or any other level falls to the else branch, so
            // the label reads "off".
            val volume = when (fragment.camera?.getVolumes()?.microphone) {
                LevelOption.LOW -> fragment.getString(R.string.low)
                LevelOption.MEDIUM -> fragment.getString(R.string.medium)
                LevelOption.HIGH -> fragment.getString(R.string.high)
                else -> fragment.getString(R.string.off)
            }
            val clickAction = AudioDevices(message, volume)
            val i = OperationRequest(
                -1,
                clickAction,
                "home.do.volumes",
                ""
            )
            // The operation is addressed by the camera's getBitrate() value. With no camera, the
            // null is turned into the text "null".
            val deviceId: String = fragment.camera?.getBitrate().toString()
            i.deviceId = deviceId
            // Sent straight to the camera: on success push-to-talk is enabled again once the camera
            // state is refreshed, on failure an error with a retry shows.
            AppUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {
                EnableSpeakerCoroutine(i, fragment).invokeSuspend()
            }
        }
    }

    /**
     * Runs on the main looper so that presenter callbacks from other threads can post UI changes.
     * Every message is dropped while getIsVisible() is false.
     */
    val errorHandler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (getIsVisible()) {
                if (msg.what == errorWhat) {
                    // Shows the unable-to-play message with a tap-to-retry action. The tap
                    // restarts the stream through startLiveStream.
                    errorMessageText?.setValidText(getString(R.string.msg_unable_to_play_the))
                    errorActionText?.setValidText(getString(R.string.tap_to_retry))
                    errorActionText?.setOnClickListener {
                        startLiveStream()
                    }
                    setControlsVisibility(View.VISIBLE, View.VISIBLE)
                } else if (msg.what == streamStartingWhat) {
                    setControlsVisibility(View.GONE, View.GONE)
                    pendingState = streamStartingWhat
                } else if (msg.what == micPermissionWhat) {
                    // Posted by onMicrophoneRationale so the settings dialog only appears while
                    // the fragment is visible.
                    showGoToSettingsDialog()
                }
            }
        }
    }

    /**
     * Applies the button states that setStatus packs into a Message. A null binding means the view
     * has been destroyed, and the message is then ignored.
     */
    val actionHandler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val actionBundle = msg.data
            val buttonId = actionBundle.getInt("ButtonID")
            val enable = actionBundle.getBoolean("isButtonEnabled")
            val currentBinding = binding
            if (currentBinding != null) {
                when (buttonId) {
                    // 1000 is the capture group: snapshot, screenshot and both clip controls
                    // change together and the snapshot label is recoloured.
                    1000 -> {
                        snapshotPortButton?.isEnabled = enable
                        screenshotButton?.isEnabled = enable
                        recordClipButton?.isEnabled = enable
                        recordClipIcon?.isEnabled = enable
                        setTextEnabledColor(this@UnicornWatchLiveStreamFragment, enable, snapshotText)
                    }

                    // 1001 is the push-to-talk group. Both mic buttons change, and the
                    // push-to-talk and hang-up labels are recoloured with them.
                    1001 -> {
                        pushToTalkButton?.isEnabled = enable
                        micPortButton?.isEnabled = enable
                        micPortButton?.isClickable = enable
                        setTextEnabledColor(this@UnicornWatchLiveStreamFragment, enable, pushToTalkText)
                        setTextEnabledColor(this@UnicornWatchLiveStreamFragment, enable, hangupText)
                    }
                    1003 -> {
                        speakerIcon?.isEnabled = enable
                        speakerButton?.isEnabled = enable
                    }
                    1004 -> {
                        sirenButton?.isEnabled = enable
                        sirenSideButton?.isEnabled = enable
                        sirenText?.isEnabled = enable
                        setTextEnabledColor(this@UnicornWatchLiveStreamFragment, enable, sirenText)
                    }
                    // 1005 and 1006 pass the flag to the extra control rows of the portrait and
                    // landscape layouts respectively.
                    1005 -> {
                        currentBinding.additionalControlsPortrait.setButtonEnabled(enable)
                    }
                    1006 -> {
                        currentBinding.additionalControlsLandscape.setButtonEnabled(enable)
                    }
                }
            }
        }
    }

    /**
     * Stores the context used by most UI helpers here, then requests full audio focus and accepts
     * a delayed grant. The change listener is empty, so later focus loss does not mute or pause
     * anything in this class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
        val systemService =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val attributes = AudioAttributes.Builder().setUsage(1).setContentType(3).build()
        systemService.requestAudioFocus( AudioFocusRequest.Builder(
            AudioManager.AUDIOFOCUS_GAIN
        ).setAudioAttributes(attributes)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener {
            }).build().also { audioFocusRequest = it })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper must exist before registerListener runs, because registerListener throws
        // IllegalStateException on a null helper.
        pushToTalkHelper = MicrophonePermissionHelper(
            fragmentContext,
            this
        )
        registerListener()
        // The three events subscribed here are delivered to onSuccess, which checks for the same
        // three object types.
        EventsBroadcaster.collectEvent(
            "CHANGEREQUESTSUCCESS",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "CHANGEREQUESTFAILURE",
            DispatcherType.IO,
            this
        )
        EventsBroadcaster.collectEvent(
            "HOME.DO.PRIVACY",
            DispatcherType.IO,
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnicornWatchLiveBinding.inflate(inflater, container, false)
        // The binding is cleared in onDestroyView. Code that uses binding!! must therefore only
        // run while the view exists.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must run first, because every later step reads the view fields it fills.
        bindViews(view)
        val args = arguments
        if (args != null) {
            // A missing argument, or one that is not a CameraInfo, leaves camera null. Most later
            // steps then do nothing or fall back to their else branches.
            camera = args.getParcelable<Parcelable>(
                "key_unicorn_camera"
            ) as? CameraInfo
            cameraNameText?.text = camera?.name ?: ""
            val currentCamera = camera
            if (currentCamera != null) {
                // The control sheet becomes draggable when getPriority() is not -1 or
                // getLastUpdate() is not -1. Otherwise the drag handle keeps its layout
                // visibility.
                if (currentCamera.getPriority() != -1 || camera == null || camera!!.getLastUpdate().toInt() !=
                    -1
                ) {
                    dragExpander?.visibility = View.VISIBLE
                    bottomSheetBehavior?.isDraggable = true
                }
                // Tells the host listener, if one is set, which camera this screen shows.
                cameraListener?.onCameraChanged(camera)

                val cameraID = camera?.getBitrate()?.toLong()
                val config = CameraRepository.cameraConfig
                // The cached config applies only when its deviceId equals this camera's
                // getBitrate(). In that case the stream type, geometry width and height, and crop
                // left and top are copied from the config into the camera object.
                if (cameraID == config?.deviceId) {
                    val videoSettings = CameraRepository.cameraConfig?.video
                    if (videoSettings != null) {
                        val liveCamera = camera
                        if (liveCamera != null) {
                            liveCamera.setStreamType(WidgetSize.fromApiValue(videoSettings.getFov()))
                            val details = liveCamera.getGeometry()
                            if (details != null) {
                                details.width = videoSettings.geometryDetails?.width
                                details.height = videoSettings.geometryDetails?.height
                            }
                            val cropDetails = liveCamera.getCrop()
                            if (cropDetails != null) {
                                cropDetails.left = videoSettings.cropDetails?.left
                                cropDetails.top = videoSettings.cropDetails?.top
                            }
                        }
                    }
                }
            }
            // Registers an observer with no block and starts a config fetch for this camera. Only
            // the fetch matters here.
            refreshCameraState(null)
        }
        updateSpeakerIcon()
        // Each speaker control flips speakerOn, passes the new value to setMuted and redraws
        // whichever control the current layout shows.
        speakerIcon?.setOnClickListener {
            speakerOn = !speakerOn
            streamController?.setMuted(speakerOn)
            updateSpeakerIcon()
        }
        speakerButton?.setOnClickListener {
            speakerOn = !speakerOn
            streamController?.setMuted(speakerOn)
            updateSpeakerIcon()
        }
        (streamController as? BasePresenter)?.onSuccess(this)
        val context = fragmentContext
        // Without a context there is no ScreenshotSaver. A snapshot tap then fails on the
        // snapshotHelper!! access in onClick.
        snapshotHelper = if (context != null) ScreenshotSaver(context, this) else null
        setPortraitLayout()
        val controller = streamController
        // The renderer and loading views are shown only when a presenter exists and reports
        // isRecording() false. A null presenter or isRecording() true plays the placeholder video
        // with the marquee instead.
        if (controller != null && !controller.isRecording()) {
            BaseFragment.setVisibilityAll(View.INVISIBLE, videoView, marqueeText)
            // getVideoRenderer() hides both render views before returning one. Because arguments
            // are evaluated before setVisibilityAll runs, only the chosen renderer ends up
            // visible.
            BaseFragment.setVisibilityAll(View.VISIBLE, getVideoRenderer(), loadingLayout, loadingText)
        } else {
            BaseFragment.setVisibilityAll(View.VISIBLE, videoView, marqueeText)
            BaseFragment.setVisibilityAll(View.INVISIBLE, getVideoRenderer(), loadingLayout, loadingText)
            marqueeText?.animation = ViewAnimations.getMarqueeAnimation()
            marqueeText?.isSelected = true
            // Placeholder video bundled as a raw resource
            val uri = Uri.parse("android.resource://" + fragmentContext?.packageName + "/2131886106")
            binding!!.videoView.setVideoURI(uri)
            binding!!.videoView.start()
        }
        closeButton?.setOnClickListener { makeHangUpRequest() }
        fullScreenButton?.setOnClickListener {
            // Forces landscape. The resulting configuration change switches the controls in
            // onConfigurationChanged.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setSirenActive(false)
        goToClipButton?.setOnClickListener { makeHangUpRequest() }
        orientationListener = object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                // Angles that match no orientation give -1, and -1 never triggers a request.
                val targetOrientation = when (UIUtils.orientationForAngle(orientation)) {
                    null -> -1
                    UIUtils.Orientation.PORTRAIT -> 1
                    UIUtils.Orientation.RIGHT_LANDSCAPE -> 8
                    UIUtils.Orientation.LEFT_LANDSCAPE -> 0
                    UIUtils.Orientation.PORTRAIT_UPSIDE_DOWN -> 9
                }
                if (targetOrientation != -1 && lastOrientation != targetOrientation) {
                    val watchActivity = activity as? UnicornWatchLiveStreamActivity
                    // This reads as (the activity allows rotation) or (the system auto-rotate
                    // setting is 1). With auto-rotate on, the request is made even when the
                    // activity disallows rotation.
                    if (watchActivity != null && watchActivity.rotationAllowed || Settings.System.getInt(
                            context!!.contentResolver, "accelerometer_rotation", 0
                        ) == 1
                    ) {
                        activity?.requestedOrientation = targetOrientation
                    }
                }
                // Stored even when it is -1. Tilting through an unmatched angle and back therefore
                // requests the same orientation again.
                lastOrientation = targetOrientation
            }
        }.also { it.enable() }
        // The lookup for a WebRTC protocol capability does not affect anything after it.
        // isWebRtc() alone decides the path.
        val capabilities = CameraRepository.cameraConfig?.capabilities
        capabilities?.firstOrNull {
            "protocol".equals(it["name"], ignoreCase = true) && "webrtc".equals(it["value"], ignoreCase = true)
        }
        // WebRTC streams resume here, once the views exist. The TextureView path resumes in
        // onSurfaceTextureAvailable and showPlaceholder instead.
        if (isWebRtc()) {
            val deviceConfig = camera?.getToken()
            AnalyticsUtils.startEvent(
                "WebRTC Livestream Start", camera?.getBitrate().toString(), deviceConfig.toString()
            )
            streamController?.resumeStream()
        }
    }

    /**
     * This and the other StreamView setters only store values in streamTiming. makeHangUpRequest
     * later maps each one to a log field, for example frameRate into timeToSignalingStable.
     */
    override fun setLastEventTime(frameRate: Long) {
        streamTiming.frameRate = frameRate
    }

    override fun setRetryDelay(packetsLost: Long) {
        streamTiming.packetsLost = packetsLost
    }

    override fun setTimeout(framesDropped: Long) {
        streamTiming.framesDropped = framesDropped
    }

    override fun setBitrate(bytesReceived: Long) {
        streamTiming.bytesReceived = bytesReceived
    }

    override fun onDestroyView() {
        // Pending button messages are cleared, the stream is stopped and the config observer is
        // removed before the binding is dropped, so no queued state change reaches a destroyed
        // layout.
        super.onDestroyView()
        actionHandler.removeCallbacksAndMessages(null)
        streamController?.stopStreaming()
        configObserver?.let { CameraRepository.cameraConfigLiveData.removeObserver(it) }
        configObserver = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling the timer stops a pending stream-end task from firing after the fragment
        // leaves its activity.
        timer?.cancel()
        audioFocusRequest?.let { request ->
            (fragmentContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.abandonAudioFocusRequest(request)
        }
        audioFocusRequest = null
    }

    override fun onSuccess(baseResponseModel: BaseResponseModel?) {
        // Only acts while visible and only for the three subscribed event types. Any other
        // response is ignored.
        if (getIsVisible()) {
            if (baseResponseModel?.objectType.equals("CHANGEREQUESTSUCCESS", ignoreCase = true) ||
                baseResponseModel?.objectType.equals("CHANGEREQUESTFAILURE", ignoreCase = true) ||
                baseResponseModel?.objectType.equals("HOME.DO.PRIVACY", ignoreCase = true)
            ) {
                if (baseResponseModel is SignalREventResponse) {
                    val entityInfo = baseResponseModel.entityInfo
                    if (entityInfo != null) {
                        val cameraID = getSelectedId()
                        // Only events for this camera's id refresh the state. The block then
                        // re-runs adjustLayoutParams on every config emission until the observer
                        // is replaced.
                        if (entityInfo.entityId == cameraID) {
                            GlobalScope.launch(Dispatchers.Main) {
                                refreshCameraState { adjustLayoutParams() }
                            }
                        }
                    }
                } else if (baseResponseModel is SignalRPrivacyResponse) {
                    // When privacy mode is reported enabled, the stream screen closes and returns
                    // its result to the caller.
                    if (baseResponseModel.isEnabled) {
                        val activity = activity
                        (activity as? UnicornWatchLiveStreamActivity)?.apply {
                            returnResult()
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun clearView() {
        // Marks the session result as SUCCESS for the livestreaming log that makeHangUpRequest
        // sends.
        streamTiming.connectionResult = "SUCCESS"
    }

    override fun onMicrophoneGranted() {
        // Only for the WebRTC presenter: the visible mic button (portrait or side) is given the
        // pressed state held in touchPressed.
        val pressed = touchPressed
        if (streamController is WebRtcViewerPresenter) {
            val view: View? = if (portrait) micPortButton else pushToTalkButton
            view?.isPressed = pressed
        }
    }

    override fun setErrorText(networkType: String) {
        streamTiming.networkType = networkType
    }

    override fun onPause() {
        super.onPause()
        // A pending permission request also pauses the fragment, so hanging up is skipped in that
        // case and the stream survives the permission prompt.
        if (activity != null && !BaseFragment.permissionRequestPending) {
            makeHangUpRequest()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any result clears the pending flag. Only request code 113 is forwarded to the microphone
        // helper.
        BaseFragment.permissionRequestPending = false
        if (113 == requestCode) {
            pushToTalkHelper?.onRequestPermissionsResult(permissions, grantResults, activity, true)
        }
    }

    override fun setStatus(buttonId: Int, isEnabled: Boolean) {
        // Can be called from any thread: the button id and flag travel in a Bundle and
        // actionHandler applies them on the main looper. For example, setStatus(1004, false)
        // disables both siren buttons and greys the siren label.
        val bundle = Bundle()
        bundle.putInt("ButtonID", buttonId)
        bundle.putBoolean("isButtonEnabled", isEnabled)
        val message = Message()
        message.data = bundle
        actionHandler.sendMessage(message)
    }

    override fun setDuration(duration: Long) {
        // The task runs on the Timer's background thread after duration milliseconds. It sets
        // streamEnded there and then switches to the main thread to show the stream-ended overlay.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                streamEnded = true
                AppUtils.wrapScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
                    showStreamEnded()
                }
            }
        }, duration)
    }

    override fun setCameraId(candidateType: String) {
        streamTiming.candidateType = candidateType
    }

    override fun getCameraId(): String {
        // Empty when there is no camera or the camera has no serial.
        return camera?.getSerial() ?: ""
    }

    override fun onStop() {
        super.onStop()
        // Stops orientation callbacks. onViewCreated enables them only when the view is created.
        orientationListener?.disable()
    }

    /**
     * Takes a snapshot. WebRTC grabs the next rendered frame at scale 1f from the renderer, and
     * other streams read the TextureView's current bitmap. Each image is flashed and saved only
     * when a flash view exists.
     */
    override fun onPermissionDenied() {
        if (isWebRtc()) {
            webRtcRenderer?.addFrameListener({ bitmap ->
                val flash = flashView
                if (bitmap != null && flash != null) {
                    snapshotHelper?.flashAndSave(bitmap, flash)
                }
            }, 1f)
        } else {
            val bitmap = textureView?.bitmap
            if (bitmap != null) {
                val flash = flashView
                if (flash != null) {
                    snapshotHelper?.flashAndSave(bitmap, flash)
                }
            }
        }
        // The toast appears straight away, before the WebRTC frame listener has delivered its
        // frame.
        UIUtils.showToast(
            1,
            fragmentContext!!,
            resources.getString(R.string.msg_your_snapshot_was)
        )
    }

    override fun setFrameCount(framesDecoded: Long) {
        streamTiming.framesDecoded = framesDecoded
    }

    override fun onLockNotFound() {
        // Hides the panel lock container when no lock is found. onLockFound may still hide it for
        // other reasons.
        panelLockContainer?.visibility = View.GONE
    }

    override fun onMicrophoneRationale() {
        // If the activity is unavailable, the screen returns its result and finishes. Otherwise
        // the settings dialog is queued through errorHandler and shows only if the fragment is
        // visible when the message is handled.
        if (isActivityUnavailable) {
            (activity as? UnicornWatchLiveStreamActivity)?.apply {
                returnResult()
                finish()
            }
            return
        }
        errorHandler.sendEmptyMessage(micPermissionWhat)
    }

    /**
     * Logs the live stream start to Kibana and to analytics, unmutes the presenter when speakerOn
     * is false, and records when playback started.
     */
    override fun showControls() {
        val deviceConfig = camera?.getToken()
        val deviceId = CameraRepository.cameraConfig?.deviceId?.toString() ?: ""
        KibanaLogManager.logEntityEvent(
            "LIVE_STREAMING",
            deviceId,
            "START",
            severity = 28
        )
        if (!speakerOn) {
            streamController?.setMuted(false)
        }
        val startMillis = Calendar.getInstance().timeInMillis
        streamTiming.playbackStartedAt = startMillis
        // delta is the latency sent with SUCCESS_WITH_LATENCY. With a start time of 10_000 ms and
        // getElapsedTime() of 7_500 ms, delta is 2_500. With no presenter both sides read the
        // clock, so delta is about 0.
        val delta = (startMillis - (streamController?.getElapsedTime()
            ?: Calendar.getInstance().timeInMillis))

        fragmentContext?.let { context ->
            AppHelper.logEvent(
                context, "WebRTC Livestream Start", camera?.getBitrate().toString(),
                deviceConfig.toString()
            )
        }
        fragmentContext?.let { context ->
            AppHelper.logEvent(
                context, "Livestream Start", camera?.getBitrate().toString(), deviceConfig.toString()
            )
        }
        KibanaLogManager.logKibanaEvent(
            "LIVE_STREAMING",
            "SUCCESS_WITH_LATENCY",
            camera?.getBitrate().toString(), delta.toString(), correlationId ?: "", 3
        )
        // makeHangUpRequest reads this start time back under the same label to work out how long
        // the stream ran.
        val label: String = "Livestream Duration-" + camera?.getToken().toString()
        AnalyticsUtils.eventStartTimes[label] = System.currentTimeMillis()

        AppUtils.wrapScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
            val liveCamera = camera
            // Only non-WebRTC streams hide the loading layout here. In landscape the side controls
            // are shown as well.
            if (liveCamera != null && !liveCamera.isCropped()) {
                BaseFragment.setViewVisibility(loadingLayout, View.INVISIBLE)
            }
            if (!portrait) {
                BaseFragment.setViewVisibility(devOps, View.VISIBLE)
            }
        }
    }

    override fun onRequestFailed(requestId: Int, exception: ApiFailedException) {
        // The progress bar is dismissed for every failure. Id 1057 is the clip capture request
        // sent by onClick, 1059 is the request whose response carries the transaction id and
        // session, and 1069 is the siren request.
        dismissProgressBar()
        when (requestId) {
            1057 -> {
                showClipRequestResult(false)
            }
            1059 -> {
                // A 401 is logged as an auth failure and anything else as a network failure. This
                // log entry uses a fresh random correlation id instead of correlationId.
                val result = if (exception.resultCode == 401) "FAILED_AUTH_ERROR" else "FAILED_NETWORK_ERROR"
                val cameraId = (camera?.getBitrate() ?: 0).toString()
                val correlation = UUID.randomUUID().toString()
                KibanaLogManager.logEntityEvent("WOWZA", cameraId, result, correlationId = correlation, severity = 40)
                handleStreamError(
                    exception.resultCode, exception.resultData ?: ""
                )
            }
            1069 -> {
                if (sirenActive) {
                    // A failed siren request while the siren shows active turns it back off, and
                    // that sends another siren request with false.
                    toggleSiren()
                }
            }
        }
    }

    override fun onError(apiKey: Int, exception: Exception): Boolean {
        dismissProgressBar()
        if (apiKey == 1057) {
            showClipRequestResult(false)
        } else if (apiKey == 1059) {
            // An exception carries no status, so -1 goes to the unexpected-error dialog.
            handleStreamError(-1, "")
        } else if (apiKey == 1069 && sirenActive) {
            toggleSiren()
        }
        return false
    }

    override fun onResponse(model: BaseResponseModel) {
        dismissProgressBar()
        // 1059 records the correlation id and the connection time, passes the session JsonObject
        // to the presenter and keeps an AudioManager. The presenter work happens only while the
        // fragment is visible.
        val apiKey = model?.apiKey
        if (apiKey == 1057) {
            showClipRequestResult(true)
        } else if (apiKey == 1059) {
            val response = model as? UnicornTransactionResponse
            correlationId = response?.transactionId
            val timeInMillis = Calendar.getInstance().timeInMillis
            streamTiming.connectedAt = timeInMillis
            // setupDuration is the time from the presenter's getElapsedTime() to this response.
            // With no presenter both values come from the clock, giving about 0.
            streamTiming.setupDuration = timeInMillis - (streamController?.getElapsedTime()
                ?: Calendar.getInstance().timeInMillis)
            val webRtcSession = response?.data as? JsonObject
            if (getIsVisible()) {
                streamController?.sendRequest(webRtcSession)
                streamController?.pauseStream()
                val systemService = activity?.getSystemService(Context.AUDIO_SERVICE)
                audioManager = systemService as? AudioManager
            }
        } else if (apiKey == 1069 && sirenRequested) {
            streamController?.setControlsEnabled(true, false)
        }
    }

    /**
     * Uses the AudioManager that a 1059 response stored. Before that response it changes nothing.
     */
    fun enableSpeakerphone() {
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager?.isSpeakerphoneOn = true
    }

    override fun onLockFound() {
        // The lock container is shown only when the Automation feature is on and getLastUpdate()
        // is neither -1 nor 0. For example, a value of 0 or a disabled feature hides it.
        if (AppHelper.isFeatureEnabled("Automation")) {
            val liveCamera = camera
            if (liveCamera != null && liveCamera.getLastUpdate() != invalidCameraId) {
                if (camera?.getLastUpdate() != 0L) {
                    panelLockContainer?.visibility = View.VISIBLE
                    return
                }
            }
        }
        panelLockContainer?.visibility = View.GONE
    }

    override fun getSelectedId(): Int {
        // Returns getBitrate() as the id used to match events, fetch config and address the
        // livestreaming logs. Returns -1 without a camera.
        return camera?.getBitrate() ?: -1
    }

    override fun onShowPermissionRationale() {
        UIUtils.showGoToSettingsDialog(
            fragmentContext!!,
            requireActivity(),
            R.string.storage_permission,
            R.string.msg_to_take_a
        )
    }

    override fun onMicrophonePermissionRequired() {
        // Resets the speaker to on, calls setControlsEnabled(false, true) on the presenter, clears
        // any pending siren follow-up and redraws the speaker icon.
        speakerOn = true
        streamController?.setControlsEnabled(false, true)
        sirenRequested = false
        updateSpeakerIcon()
    }

    override fun showPlaceholder() {
        // WebRTC already resumed in onViewCreated, so only the TextureView path resumes here.
        if (!isWebRtc()) {
            streamController?.resumeStream()
        }
    }

    override fun setPosition(packetsReceived: Long) {
        streamTiming.packetsReceived = packetsReceived
    }

    override fun hideControls() {
    }

    // The siren confirmation needs nothing done when it closes; its buttons act on their own.
    override fun onDialogDismissed() {
    }

    override fun showError() {
        // Every call is logged. The error message is posted only when pendingState is not already
        // errorWhat, so repeated errors in one attempt show one error screen until startLiveStream
        // resets the state.
        val eventId = camera?.getBitrate().toString()
        KibanaLogManager.logEntityEvent(
            "LIVE_STREAMING",
            eventId,
            "FAILED_NETWORK_ERROR",
            correlationId = correlationId ?: "",
            severity = 40
        )
        if (pendingState != errorWhat) {
            pendingState = errorWhat
            errorHandler.sendEmptyMessage(errorWhat)
        }
    }

    override fun getRenderer(): SurfaceViewRenderer? {
        return webRtcRenderer
    }

    override fun getContext4(): Context? {
        return fragmentContext
    }

    override fun onMicrophoneDismissed() {
        // With the siren active, toggleSiren turns it off and sends a siren request.
        // sirenRequested must be set after toggleSiren, because sendSirenRequest clears it. The
        // matching 1069 response then re-enables the controls.
        if (sirenActive) {
            toggleSiren()
            sirenRequested = true
            return
        }
        streamController?.setControlsEnabled(true, false)
    }

    /**
     * n is a View visibility constant applied to loadingLayout on the main thread. The call
     * returns before the change is made.
     */
    override fun setVolume(n: Int) {
        MainScope().launch {
            BaseFragment.setViewVisibility(loadingLayout, n)
        }
    }

    /**
     * Ends the session once: shows the hanging-up state, turns off an active siren, sends the
     * duration and livestreaming logs when a correlation id exists, then stops the stream and
     * finishes the activity with its result.
     */
    fun makeHangUpRequest() {
        if (hangingUp) {
            return
        }
        hangingUp = true
        setControlsVisibility(View.GONE, View.GONE)
        loadingText?.text = getString(R.string.hanging_up)
        setVolume(View.VISIBLE)
        if (sirenActive) {
            toggleSiren()
        }
        val context = fragmentContext
        // duration is in milliseconds: a start 45_300 ms ago gives 45.3 seconds, which is sent to
        // analytics, and 45_300.0 for the log. It is 0.0 when no start time was recorded and null
        // without a context, which skips the duration log.
        val duration: Double? = if (context != null) {
            val cameraType = camera?.getToken() ?: ""
            val startTime = AnalyticsUtils.eventStartTimes["Livestream Duration-$cameraType"]
            if (startTime != null) {
                val seconds = (System.currentTimeMillis() - startTime) / 1000.0
                AnalyticsHelper.trackEvent(
                    context, "Livestream Duration",
                    mapOf("Latency" to seconds.toString(), "Camera Type" to cameraType)
                )
                seconds * 1000
            } else {
                0.0
            }
        } else {
            null
        }
        val userInfo = CommonCache.getInstance().userInfo
        val userId: Long = userInfo?.userID ?: -1L
        val currentLocation = AppHelper.getCurrentLocation()
        val appVersion = DeviceUtils.getAppVersion(AppContextHolder.INSTANCE.context) ?: ""
        // The time between the presenter's connect and disconnect reports, sent as
        // timeTakenToFetchChannel.
        val sessionDuration = streamTiming.disconnectedAt - streamTiming.connectedAt
        val platform = "ANDROID_$appVersion"
        val timeZoneId = TimeZone.getDefault().id
        val liveCamera = camera
        val cameraDetails: ICamera? = if (liveCamera != null) {
            CameraRepository.getCamera(liveCamera.getBitrate().toLong())
        } else {
            null
        }
        val locationId = currentLocation?.locationID?.toInt() ?: 0

        val durationCorrelation = correlationId
        if (durationCorrelation != null && duration != null) {
            val durationEvent = KibanaLivestreamingDurationRequest(
                getSelectedId(), locationId, getUnicornSerialNumber(), userId.toInt(),
                correlationId = durationCorrelation, connectionDuration = duration.toLong()
            )
            KibanaLogManager.logKibanaRequest(Pair(durationEvent, StreamingLogType.DURATION))
        }

        val sessionCorrelation = correlationId
        if (sessionCorrelation != null) {
            val firmwareVersion = cameraDetails?.camera?.device?.deviceConfiguration?.firmware?.version
            val modelType = camera?.getToken() ?: ""
            // The protocol is "webrtc" only when the presenter is a WebRtcViewerPresenter. Any
            // other presenter, or none, reports "RTSP".
            val protocol = if (streamController is WebRtcViewerPresenter) "webrtc" else "RTSP"
            // Unknown tokens and a null camera give an empty model name.
            val cameraModel = when (camera?.getToken()) {
                "home.dv.doorbell" -> "VX Doorbell Camera"
                "home.dv.outdoor" -> "VX Outdoor Camera"
                "home.dv.bullet" -> "CX Bullet Camera"
                "home.dv.indoor" -> "CX Indoor Camera"
                "home.dv.turret" -> "CX Turret Camera"
                "home.dv.dome" -> "CX Dome Camera"
                else -> ""
            }
            val liveStreamEvent = KibanaLivestreamingRequest(
                deviceId = getSelectedId(),
                failureReason = streamTiming.candidateType,
                protocol = protocol,
                deviceRegisteredCountry = timeZoneId,
                npiType = cameraModel,
                connectionType = streamTiming.networkType,
                userAppLocation = timeZoneId,
                timeToFetchViewerApiResponse = streamTiming.setupDuration.toInt(),
                timeToSignalingStable = streamTiming.frameRate.toInt(),
                timeToConnectionEstablished = streamTiming.framesDropped.toInt(),
                overallStartupTime = streamTiming.bytesReceived.toInt(),
                timeToSetupViewerMediaView = streamTiming.jitter.toInt(),
                timeToSendSdpOffer = streamTiming.bytesSent.toInt(),
                timeToReceiveSdpAnswer = streamTiming.framesDecoded.toInt(),
                timeToReceiveIceCandidate = streamTiming.packetsLost.toInt(),
                locationId = locationId,
                userId = userId.toInt(),
                correlationId = sessionCorrelation,
                timeTakenToFetchURL = streamTiming.setupDuration.toInt(),
                timeTakenToFetchChannel = sessionDuration.toInt(),
                timeTakenOnStreaming = streamTiming.packetsReceived.toInt(),
                channelType = streamTiming.networkType ?: "",
                status = streamTiming.connectionResult,
                firmwareVersion = firmwareVersion,
                clientVersion = platform,
                countryCode = timeZoneId,
                identifer = getUnicornSerialNumber(),
                cameraType = modelType
            )
            KibanaLogManager.logKibanaRequest(Pair(liveStreamEvent, StreamingLogType.LIVESTREAMING))
        }

        // Runs on the main thread after the logs are queued. The stream stops before the activity
        // finishes.
        AppUtils.wrapScope(CoroutineScope(Dispatchers.Main)).launch {
            streamController?.stopStreaming()
            (activity as? UnicornWatchLiveStreamActivity)?.apply {
                returnResult()
                finish()
            }
        }
    }

    override fun setStartTime(disconnectedAt: Long) {
        streamTiming.disconnectedAt = disconnectedAt
    }

    override fun attachVideoTrack(track: VideoTrack) {
        // Attaches the track on the main thread. getVideoRenderer() returns the TextureView for
        // non-WebRTC cameras, or null, so the cast then throws, the catch swallows the error and
        // the track stays unattached.
        AppUtils.wrapScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
            try {
                val renderer = getVideoRenderer() as SurfaceViewRenderer
                // getVideoRenderer() has just hidden both render views, so the renderer is made
                // visible again before frames are sent to it.
                if (renderer.visibility != View.VISIBLE) {
                    renderer.visibility = View.VISIBLE
                }
                track.addSink(renderer)
            } catch (e: Exception) {
                // The renderer is not available, so the track stays unattached.
            }
        }
    }

    /**
     * The confirm button opens the system app-details settings screen for this package, where the
     * microphone permission can be granted. The dialog cannot be dismissed by tapping outside it.
     */
    private fun showGoToSettingsDialog() {
        val builder = ConfirmationDialogFragment()
        builder.setDialogContent(
            getString(R.string.microphone), getString(R.string.msg_to_view_the), getString(R.string.no),
            getString(R.string.go_to_settings), (object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    activity?.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", context?.packageName, null)
                    })
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }))
        builder.setCancelable(false)

        activity?.apply {
            builder.show(supportFragmentManager, "go_to_settings_dialog")
        }
    }

    /**
     * title and message are string resources. bReason labels the confirm button and position, when
     * given, labels the cancel button. Confirm runs block if one is given; otherwise it finishes
     * the activity with its result.
     */
    fun showOkCancelDialog(
        title: Int,
        message: Int,
        bReason: Int = R.string.close,
        position: Int? = null,
        block: (() -> Unit)? = null
    ) {
        // Without a context the dialog is not shown and nothing else happens.
        if (context == null) {
            return
        }

        val builder = ConfirmationDialogFragment()
        builder.setDialogContent(getString(title), getString(message), position?.let { getString(it) }, getString(
            bReason), object : ConfirmationDialogFragment.OkCancelListener {

            override fun onConfirm(dialog: DialogInterface) {
                dialog.dismiss()
                // Passing even an empty block, as the push-to-talk hint does, keeps confirm from
                // closing the stream screen.
                if (block != null) {
                    block()
                    return
                }
                (activity as? UnicornWatchLiveStreamActivity)?.apply {
                    returnResult()
                    finish()
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun onCancel2(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        builder.setCancelable(false)

        activity?.apply {
            builder.show(supportFragmentManager,
                "stream_error_dialog"
            )
        }
    }

    /**
     * showError runs first, so the error screen and log happen whatever the status. The dialog
     * then depends on the status code, and any code not listed falls to the unexpected-error
     * dialog.
     */
    fun handleStreamError(error: Int, failureMessage: String) {
        showError()

        when (error) {
            404 -> showOkCancelDialog(R.string.camera_unavailable, R.string.msg_this_camera_is_not)
            412 -> {
                // The message is compared without case. For example, "DEVICE IS OFFLINE." shows
                // the camera-disconnected dialog, and any unlisted 412 text shows the
                // unexpected-error dialog.
                when (failureMessage.lowercase()) {
                    "Device privacy mode is enabled.".lowercase() -> showOkCancelDialog(
                        R.string.privacy_on,
                        R.string.msg_your_camera_is
                    )
                    "Device is offline.".lowercase() -> showOkCancelDialog(
                        R.string.camera_disconnected,
                        R.string.msg_your_camera_has
                    )
                    "Firmware update in progress.".lowercase() -> showOkCancelDialog(
                        R.string.warning,
                        R.string.msg_firmware_update_is
                    )
                    else -> showOkCancelDialog(R.string.live_stream_unavailable, R.string.msg_an_unexpected_error_occured)
                }
            }
            429 -> showOkCancelDialog(
                R.string.maximum_streaming_limit,
                R.string.msg_you_have_reached_the_maximum_amount_of
            )
            503 -> showOkCancelDialog(
                R.string.connectivity_stream_failure,
                R.string.msg_connectivity_stream_failure
            )
            510 -> showOkCancelDialog(
                R.string.live_stream_unavailable,
                R.string.msg_multiple_live_stream,
                R.string.okay_caps
            )
            408 -> showOkCancelDialog(R.string.device_live_stream_failure, R.string.msg_device_live_stream_failure)
            // The only case with a retry: "try again" restarts the stream and "cancel" only
            // dismisses, leaving the screen open.
            409 -> showOkCancelDialog(R.string.device_busy, R.string.msg_another_action_in, R.string.try_again, R.string.cancel) { startLiveStream() }
            else -> showOkCancelDialog(R.string.live_stream_unavailable, R.string.msg_an_unexpected_error_occured)
        }
    }

    /**
     * finish is true on a successful clip request and false on failure. Either way a one-button
     * dialog with no listener is shown, and the clip controls that onClick disabled are enabled
     * again.
     */
    fun showClipRequestResult(finish: Boolean) {
        if (fragmentContext != null) {
            context?.apply {
                if (finish) {
                    showSirenConfirmation(
                        null,
                        getString(R.string.video_clip_requested),
                        getString(R.string.msg_video_clip_requested_it),
                        null,
                        getString(R.string.ok))
                } else {
                    showSirenConfirmation(
                        null,
                        getString(R.string.msg_video_clip_request),
                        getString(R.string.msg_your_video_clip),
                        null,
                        getString(R.string.ok))
                }
            }
        }
        recordClipButton?.isEnabled = true
        recordClipIcon?.isEnabled = true
    }

    /**
     * Confirm disables push-to-talk, shows the mic progress bar for the current layout and sends
     * the volumes operation through showVolumeLabel.
     */
    private fun showEnableSpeakerDialog() {
        showOkCancelDialog(R.string.enable_speaker, R.string.msg_the_speaker_on, R.string.enable, R.string.cancel) {
            setStatus(1001, false)
            if (portraitMode) {
                micProgressBar?.visibility = View.VISIBLE
            } else {
                micProgressBarSidebar?.visibility = View.VISIBLE
            }
            showVolumeLabel(this)
        }
    }

    override fun onClick(view: View?) {
        // The snapshot taps go through the ScreenshotSaver's callback. The clip tap disables both
        // clip controls until showClipRequestResult re-enables them. The siren taps toggle the
        // siren.
        when (view?.id) {
            R.id.fab_screenshot_button, R.id.snapshot_port_layout -> snapshotHelper!!.callback.onPermissionDenied()
            R.id.fab_record_clip, R.id.record_clip -> {
                recordClipButton?.isEnabled = false
                recordClipIcon?.isEnabled = false
                val action = ValueRequest("start")

                val i = OperationRequest(1057, action,
                    "home.do.clipcapture",
                    camera?.getBitrate().toString())
                RequestManager.makeRequest(i, CameraRequestHandler.getInstance(), this)
            }
            R.id.image_siren, R.id.image_siren_side -> toggleSiren()
        }
    }

    /**
     * Shows the portrait controls and hides the landscape ones, resets zoom and redraws the siren
     * on sirenButton. The video resize is posted so that it reads the measured layout size.
     */
    fun setPortraitLayout() {
        pinchZoomLayout?.isEnabled = true
        cameraListener?.setControlsEnabled(true)
        portraitMode = true
        val watchActivity = activity as? UnicornWatchLiveStreamActivity
        // With rotation allowed, the resize waits resizeDelayMs so the rotated view has its final
        // size. Otherwise it runs after the next layout pass.
        if (watchActivity != null && watchActivity.rotationAllowed) {
            videoLayout?.postDelayed({ adjustLayoutParams() }, resizeDelayMs)
        } else {
            videoLayout?.post { adjustLayoutParams() }
        }
        BaseFragment.setVisibilityAll(
            View.VISIBLE,
            skybellActionPortLayout,
            cameraNameLayout,
            fullScreenButton,
            skybellActionLayout
        )
        BaseFragment.setVisibilityAll(View.GONE, devOps, closeButton, binding!!.additionalControlsLandscape)
        updateSpeakerIcon()
        updateClipButtons(View.VISIBLE)
        onPortraitLayout()
        pinchZoomLayout?.resetTransform()
        controlPanel?.visibility = View.VISIBLE
        updateSirenState(sirenButton)
    }

    /**
     * goToClipButton appears in both calls and the second one wins: it stays visible only for a
     * camera where isFavorite() is true, whatever visibility was passed.
     */
    open fun updateClipButtons(visibility: Int) {
        BaseFragment.setVisibilityAll(visibility, speakerIcon, goToClipButton)
        BaseFragment.setVisibilityAll(if (camera?.isFavorite() == true) View.VISIBLE else View.GONE,
            recordClipButton,
            recordClipLayout,
            goToClipButton)
    }

    /**
     * Subclass hooks, called by the layout switches after the shared visibility changes and before
     * the siren is redrawn.
     */
    open fun onLandscapeLayout() {
    }

    open fun onPortraitLayout() {
    }

    /**
     * Only one speaker control is visible at a time: speakerIcon in portrait, speakerButton in
     * landscape, each with its own on and off drawables.
     */
    open fun updateSpeakerIcon() {
        if (portraitMode) {
            speakerIcon?.setImageResource(if (speakerOn) R.drawable.ic_volume_on else R.drawable.ic_volume_off)
            BaseFragment.setViewVisibility(speakerIcon, View.VISIBLE)
            BaseFragment.setViewVisibility(speakerButton, View.INVISIBLE)
        } else {
            speakerButton?.setImageResource(if (speakerOn) R.drawable.ic_speaker_on else R.drawable.ic_speaker_off)
            BaseFragment.setViewVisibility(speakerButton, View.VISIBLE)
            BaseFragment.setViewVisibility(speakerIcon, View.INVISIBLE)
        }
    }

    /**
     * The landscape counterpart of setPortraitLayout: it hides the portrait rows, shows the side
     * controls and redraws the siren on sirenSideButton.
     */
    fun setLandscapeLayout() {
        pinchZoomLayout?.isEnabled = true
        cameraListener?.setControlsEnabled(false)
        portraitMode = false
        val watchActivity = activity as? UnicornWatchLiveStreamActivity
        if (watchActivity != null && watchActivity.rotationAllowed) {
            videoLayout?.postDelayed({ adjustLayoutParams() }, resizeDelayMs)
        } else {
            videoLayout?.post { adjustLayoutParams() }
        }
        BaseFragment.setVisibilityAll(View.INVISIBLE, fullScreenButton, progressBar, speakerIcon, goToClipButton)
        BaseFragment.setVisibilityAll(View.GONE, skybellActionPortLayout, cameraNameLayout, skybellActionLayout)
        BaseFragment.setVisibilityAll(View.VISIBLE, devOps, closeButton, sirenSideButton, speakerButton)
        // Must follow the VISIBLE call above: after the stream has ended, the side controls are
        // hidden again so they do not appear over the overlay.
        if (streamEnded) {
            BaseFragment.setVisibilityAll(View.GONE, devOps, binding!!.additionalControlsLandscape)
        }
        pinchZoomLayout?.resetTransform()
        controlPanel?.visibility = View.GONE
        updateSpeakerIcon()
        onLandscapeLayout()
        updateSirenState(sirenSideButton)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A held or toggled push-to-talk button is released before the layout switch. Otherwise
        // talking would continue with no pressed button in the new layout.
        if (micPortButton?.isPressed == true) {
            pushToTalkHelper?.onMicrophoneRequired()
            micPortButton?.isPressed = false
            pushToTalkButton?.isPressed = false
            touchPressed = false
        } else if (pushToTalkButton?.isPressed == true) {
            pushToTalkHelper?.onMicrophoneRequired()
            micPortButton?.isPressed = false
            pushToTalkButton?.isPressed = false
            touchPressed = false
        }
        // portrait is set from the new configuration before the layout method sets portraitMode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false
            setLandscapeLayout()
        } else {
            portrait = true
            setPortraitLayout()
        }
    }

    /**
     * Logs the stream start and then gives the presenter a Surface on the new texture before
     * resuming, so the presenter has somewhere to draw when playback starts.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val deviceConfig = camera?.getToken()
        AnalyticsUtils.startEvent(
            "Livestream Start", camera?.getBitrate()?.toString() ?: "null", deviceConfig.toString()
        )
        val surface = Surface(textureView?.surfaceTexture)
        textureSurface = surface
        streamController?.setSurface(surface)
        streamController?.resumeStream()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Returning true lets the TextureView release the SurfaceTexture. The wrapping Surface is
        // released here first.
        textureSurface?.release()
        textureSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Push-to-talk has two behaviours. With WebRTC it is tap-to-toggle: a second ACTION_DOWN
        // on a pressed button stops talking and ACTION_UP is ignored. Otherwise it is hold-to-talk
        // and ACTION_UP or ACTION_CANCEL stops. Returning true consumes every event, so the buttons
        // never get click callbacks.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // WebRTC toggle-off: a press on a button that is already pressed stops talking,
                // but only when the microphone permission is held.
                if (view.isPressed && isWebRtc()) {
                    if (pushToTalkHelper?.hasMicrophonePermission() == true) {
                        pushToTalkHelper?.onMicrophoneRequired()
                    }
                    view.isPressed = false
                    touchPressed = false
                } else {
                    view.isPressed = true
                    touchPressed = true
                    // Without permission the rationale path runs. The button still shows as
                    // pressed until the next event changes it.
                    if (pushToTalkHelper?.hasMicrophonePermission() == false) {
                        onMicrophoneRationale()
                    } else {
                        // With the camera speaker at any level, an active stream hands over to
                        // onMicrophoneDismissed, which enables the controls or first turns off the
                        // siren. An inactive stream shows a hint dialog, and its empty block keeps
                        // the screen open. Any other speaker level, or none, offers to enable the
                        // speaker.
                        when (camera?.getVolumes()?.speaker) {
                            LevelSetting.LOW,
                            LevelSetting.MEDIUM,
                            LevelSetting.HIGH ->
                                if (streamController?.isActive() == true) {
                                    pushToTalkHelper?.callback?.onMicrophoneDismissed()
                                } else {
                                    showOkCancelDialog(R.string.press_to_talk,
                                        R.string.msg_press_to_talk,
                                        R.string.close, null) {}
                                }
                            else -> {
                                showEnableSpeakerDialog()
                            }
                        }
                    }
                }
            }
            // Only hold-to-talk ends on release. For WebRTC, releasing the finger leaves the
            // toggle as it is.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (!isWebRtc()) {
                if (pushToTalkHelper?.hasMicrophonePermission() == true) {
                    pushToTalkHelper?.onMicrophoneRequired()
                }
                view.isPressed = false
                touchPressed = false
            }
        }
        return true
    }

    /**
     * Open, so a subclass can choose the stream path. Here the WebRTC path is taken only when
     * camera.isCropped() is true, and a null camera gives false.
     */
    open fun isWebRtc(): Boolean {
        return camera?.isCropped() == true
    }

    /**
     * Besides returning the renderer for the current path, it hides both render views. Callers
     * must set visibility again afterwards.
     */
    fun getVideoRenderer(): View? {
        BaseFragment.setVisibilityAll(View.INVISIBLE, textureView, webRtcRenderer)
        return if (isWebRtc()) webRtcRenderer else textureView
    }

    /**
     * When active, the view gets the animated siren background. sirenActive stays true only if the
     * animation is running afterwards. When inactive, the animation stops and the static drawable
     * is chosen by whether the view is sirenButton.
     */
    fun updateSirenState(imageView: ImageView?) {
        if (sirenActive) {
            imageView?.setBackgroundResource(R.drawable.ic_siren_animation)
            sirenAnimation = imageView?.background as? AnimationDrawable
            sirenAnimation?.start()
            val animation = sirenAnimation
            if (animation != null && animation.isRunning) {
                setSirenActive(true)
            }
        } else {
            sirenAnimation?.stop()
            imageView?.setBackgroundResource(if (imageView == sirenButton) R.drawable.ic_siren_states else R.drawable.ic_fenix_siren_states)
            setSirenActive(false)
        }
    }

    /**
     * Turning the siren off is immediate and sends the request at once. Turning it on waits for a
     * confirmation dialog, which sets the state, starts the animation and sends the request only
     * on confirm.
     */
    fun toggleSiren() {
        val sirenImageView: ImageView? =
            if (portraitMode) sirenButton else sirenSideButton

        if (sirenActive) {
            sirenAnimation?.stop()
            sirenImageView?.setBackgroundResource(if (sirenImageView == sirenButton) R.drawable.ic_siren_states else R.drawable.ic_fenix_siren_states)
            setSirenActive(false)
            sendSirenRequest()
            return
        }
        // A camera where isSnoozed() is true gets a different confirmation message.
        val msg = if (camera?.isSnoozed() == true) R.string.msg_activate_siren_VX5 else R.string.activate_siren_msg
        fragmentContext?.let { context ->

            val title = context.getString(R.string.activate_siren_title)
            val message = context.getString(msg)
            val bReason = context.getString(R.string.cancel)
            val okTitle = context.getString(R.string.activate_siren_button)
            val listener = object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    setSirenActive(true)
                    updateSirenState(sirenImageView)
                    sendSirenRequest()
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }
            showSirenConfirmation(listener, title, message, bReason, okTitle)
        }

    }

    /**
     * A null listener or a null cancel label gives a single-button dialog, as the clip result
     * uses. Without an activity nothing is shown.
     */
    fun showSirenConfirmation(
        listener: ConfirmationDialogFragment.OkCancelListener?,
        title: String,
        message: String,
        bReason: String?,
        okTitle: String
    ) {
        val builder = ConfirmationDialogFragment(0)
        builder.dismissListener = this
        builder.setDialogContent(title, message, bReason, okTitle, listener)
        builder.setCancelable(false)

        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            builder.show(fragmentManager,
                logTag
            )
        }
    }

    /**
     * Sends the current sirenActive value to the camera as request 1069, so callers must update
     * the state before calling. Clearing sirenRequested here is why onMicrophoneDismissed sets it
     * afterwards.
     */
    fun sendSirenRequest() {
        sirenRequested = false
        val action = AlarmOutputs(sirenActive, sirenActive)
        val camId: String = camera?.getBitrate().toString()
        val i = OperationRequest(
            1069, action,
            "home.do.siren",
            camId
        )
        RequestManager.makeRequest(i, CameraRequestHandler.getInstance(), this)
    }

    /**
     * The content description includes the current state, so the siren's state can be read from
     * the view.
     */
    fun setSirenActive(shouldBeActive: Boolean) {
        sirenActive = shouldBeActive
        sirenButton?.contentDescription =
            "Deterrence toggle button: isSirenActive = $shouldBeActive"
        sirenSideButton?.contentDescription = "Deterrence toggle button: isSirenActive = $shouldBeActive"
    }

    /**
     * Shows the starting text and loading layout, hides the error texts and asks the presenter to
     * release the stream. pendingState is reset so that the next failure shows the error screen
     * again.
     */
    fun startLiveStream() {
        loadingText?.text = getString(R.string.msg_starting_live_video)
        setVolume(View.VISIBLE)
        setControlsVisibility(View.GONE, View.GONE)
        streamController?.releaseStream()
        pendingState = streamStartingWhat
    }

    /**
     * Does nothing while not visible. GONE for the message means normal playback: black background
     * and visible texture. Any other value means the error screen: loading hidden, error
     * background and the texture made invisible.
     */
    fun setControlsVisibility(messageVisibility: Int, actionVisibility: Int) {
        if (getIsVisible()) {
            errorMessageText?.visibility = messageVisibility
            errorActionText?.visibility = actionVisibility
            if (messageVisibility == View.GONE) {
                rootLayout?.setBackgroundColor(ContextCompat.getColor(fragmentContext!!, R.color.black))
                textureView?.visibility = View.VISIBLE
            } else {
                setVolume(View.GONE)
                rootLayout?.setBackgroundColor(
                    ContextCompat.getColor(fragmentContext!!, R.color.skybell_error_screen_bg)
                )
                textureView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Puts the stream-ended overlay on top, hides the landscape controls and disables every button
     * group through setStatus, so the changes go through actionHandler.
     */
    open fun showStreamEnded() {
        streamEndedLayout?.bringToFront()
        BaseFragment.setVisibilityAll(View.INVISIBLE, devOps, binding!!.additionalControlsLandscape)
        BaseFragment.setViewVisibility(streamEndedLayout, View.VISIBLE)
        setStatus(1001, false)
        setStatus(1000, false)
        setStatus(1003, false)
        setStatus(1004, false)
        setStatus(1005, false)
        setStatus(1006, false)
    }

    /**
     * Empty for cameras that are not UnicornCamera, and for a UnicornCamera with no serial.
     */
    fun getUnicornSerialNumber(): String {
        val unicornCamera = camera as? UnicornCamera
        return if (unicornCamera != null) unicornCamera.getSerial() ?: "" else ""
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun bindViews(v: View) {
        closeButton = v.findViewById(R.id.close) as FloatingActionButton?
        recordClipButton = v.findViewById(R.id.fab_record_clip) as FloatingActionButton?
        recordClipIcon = v.findViewById(R.id.record_clip) as ImageView?
        pushToTalkButton = v.findViewById(R.id.fab_pushtotalk_button) as FloatingActionButton?
        screenshotButton = v.findViewById(R.id.fab_screenshot_button) as FloatingActionButton?
        snapshotPortButton = v.findViewById(R.id.snapshot_port_layout) as ImageView?
        micPortButton = v.findViewById(R.id.mic_port_layout) as ImageView?
        hangupText = v.findViewById(R.id.textView_hangup) as TextView?
        pushToTalkText = v.findViewById(R.id.textView_push_to_talk) as TextView?
        snapshotText = v.findViewById(R.id.textView_snapshot) as TextView?
        flashView = v.findViewById(R.id.view_flash) as View?
        videoView = v.findViewById(R.id.videoView) as VideoView?
        webRtcRenderer =
            v.findViewById(R.id.web_rtc_videoView) as SurfaceViewRenderer?
        marqueeText = v.findViewById(R.id.marquee_text_skybell) as TextView?
        textureView = v.findViewById(R.id.textureView_watch_live_unicorn) as TextureView?
        loadingLayout = v.findViewById(R.id.loading_progress_layout) as LinearLayout?
        cameraNameLayout = v.findViewById(R.id.camera_name_layout) as LinearLayout?
        pinchZoomLayout = v.findViewById(R.id.pinch_zoom_layout) as PinchZoomLayout?
        loadingText = v.findViewById(R.id.loading_text) as TextView?
        cameraNameText = v.findViewById(R.id.camera_name) as TextView?
        fullScreenButton = v.findViewById(R.id.full_screen) as ImageButton?
        rootLayout = v.findViewById(R.id.root_layout) as ConstraintLayout?
        errorMessageText = v.findViewById(R.id.textView_error_message) as TCTextView?
        errorActionText = v.findViewById(R.id.textView_error_action) as TCTextView?
        skybellActionPortLayout =
            v.findViewById(R.id.skybell_device_operations_port) as LinearLayout?
        micPortLayout = v.findViewById(R.id.micPortLayout) as LinearLayout?
        devOps = v.findViewById(R.id.skybell_device_operations) as ConstraintLayout?
        skybellActionLayout = v.findViewById(R.id.skybell_action) as RelativeLayout?
        sirenButton = v.findViewById(R.id.image_siren) as ImageView?
        sirenSideButton = v.findViewById(R.id.image_siren_side) as ImageView?
        sirenText = v.findViewById(R.id.textView_siren) as TextView?
        goToClipButton = v.findViewById(R.id.go_to_clip) as ImageButton?
        videoLayout = v.findViewById(R.id.videoLayout) as ViewGroup?
        streamEndedLayout = v.findViewById(R.id.include_stream_ended) as RelativeLayout?
        speakerIcon = v.findViewById(R.id.speakerLayout) as ImageView?
        speakerButton = v.findViewById(R.id.speaker_layout_sidebar) as FloatingActionButton?
        progressBar = v.findViewById(R.id.progressBar) as ProgressBar?
        sidebarProgressBar = v.findViewById(R.id.progressBar_sidebar) as ProgressBar?
        micProgressBar = v.findViewById(R.id.micProgressBar) as ProgressBar?
        micProgressBarSidebar = v.findViewById(R.id.micProgressBar_sidebar) as ProgressBar?
        snapshotLayout = v.findViewById(R.id.snapshotPortLayout) as LinearLayout?
        val btnKeepWatching: Button? = streamEndedLayout?.findViewById(
            R.id.btn_keep_watching
        ) as Button?
        btnKeepWatching?.setOnClickListener {
            // Keep watching clears the ended flag and hides the overlay before restarting, so a
            // landscape switch no longer hides the side controls.
            streamEnded = false
            BaseFragment.setViewVisibility(streamEndedLayout, View.GONE)
            startLiveStream()
        }
        recordClipLayout = v.findViewById(R.id.recordClipLayout) as LinearLayout?
        panelLockContainer = v.findViewById(
            R.id.panel_lock_container
        ) as FrameLayout?
        loadingText?.text = getString(R.string.msg_starting_live_video)
        controlPanel = v.findViewById(R.id.control_panel) as LinearLayout?
        dragExpander = v.findViewById(R.id.drag_expander)
        val panel = controlPanel
        if (panel != null) {
            // BottomSheetBehavior.from throws IllegalArgumentException if the control panel's
            // layout params carry no BottomSheetBehavior. The drag handle is attached only when
            // the behaviour is a CustomBottomSheetBehaviour.
            val behavior = BottomSheetBehavior.from(panel)
            bottomSheetBehavior = behavior
            val expander = dragExpander
            if (expander != null) {
                (behavior as? CustomBottomSheetBehaviour)?.childView = expander
            }
        }
        (v.findViewById(R.id.close_button) as TCTextView).setOnClickListener {
            makeHangUpRequest()
        }
        // The surface callbacks drive the TextureView path: the presenter gets its Surface and
        // resumes in onSurfaceTextureAvailable.
        textureView?.surfaceTextureListener = this
        snapshotPortButton?.setOnClickListener(this)
        screenshotButton?.setOnClickListener(this)
        recordClipButton?.setOnClickListener(this)
        recordClipIcon?.setOnClickListener(this)
        pushToTalkButton?.setOnTouchListener(this)
        micPortButton?.setOnTouchListener(this)
        sirenButton?.setOnClickListener(this)
        sirenSideButton?.setOnClickListener(this)
        // A new Timer each time views are bound. setDuration schedules the stream-end task on it.
        timer = Timer()
        BaseFragment.setVisibilityAll(
            View.VISIBLE, snapshotLayout, screenshotButton
        )
    }

    open fun registerListener() {
        // The helper took this fragment as its callback when onCreate created it.
        checkNotNull(pushToTalkHelper)
    }

    /**
     * The block runs on every config emission until the next call or onDestroyView, not just once.
     */
    fun refreshCameraState(block: (() -> Unit)?) {
        // Does nothing without an activity. The observer follows the activity's lifecycle, not the
        // view's, which is why onDestroyView removes it explicitly.
        val activity = activity
        if (activity != null) {
            configObserver?.let { CameraRepository.cameraConfigLiveData.removeObserver(it) }
            val observer = Observer<Any?> { block?.invoke() }
            configObserver = observer
            // LiveData hands an already-set value to a newly active observer, so the block can run
            // once with the cached config before the fetch below finishes.
            CameraRepository.cameraConfigLiveData.observe(activity, observer)
            CameraRepository.fetchCameraConfig(getSelectedId())
        }
    }

    /**
     * Portrait keeps full width (-1 is MATCH_PARENT) and takes the height from
     * camera.adjustBrightness(width). Landscape keeps full height and takes the width from
     * camera.adjustContrast(height), pinned to the parent's start, end and top (0 is PARENT_ID).
     */
    open fun adjustLayoutParams() {
        val layoutParams = if (portraitMode) {
            val height = camera?.adjustBrightness(videoLayout?.width ?: 0) ?: 0
            ConstraintLayout.LayoutParams(-1, height)
        } else {
            val width = camera?.adjustContrast(videoLayout?.height ?: -1) ?: -1
            ConstraintLayout.LayoutParams(width, -1).apply {
                startToStart = 0
                endToEnd = 0
                topToTop = 0
            }
        }
        // Needs the binding, so it must only run while the view exists. Posted calls from the
        // layout switches rely on this.
        binding!!.videoContainerLayout.layoutParams = layoutParams
        onLayoutUpdated()
    }

    open fun onLayoutUpdated() {
    }

    /**
     * Implemented by a host to follow this screen. onCameraChanged receives the loaded camera in
     * onViewCreated, and setControlsEnabled receives true in portrait and false in landscape.
     */
    interface CameraStateListener {
        fun onCameraChanged(deviceData: CameraInfo?)
        fun setControlsEnabled(portrait: Boolean)
    }
}
