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

import account.UserSession
import api.ApiClient

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.panelsecurityactions.view.PanelLockActionFragment
import com.caldeto.tc2.core.utils.AnalyticsUtils
import com.caldeto.tc2.core.utils.ContextProvider
import com.caldeto.tc2.core.utils.DataEventBus
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.ThreadMode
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

import config.LiveStreamResponse
import errors.ApiError
import errors.StreamApiError
import extensions.AppExtensions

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

import livecamera.LiveCamera
import location.CurrentLocationCache
import media.PushToTalkHelper
import media.SnapshotHelper
import models.DeviceOperationRequest
import models.DurationEvent
import models.EventType
import models.LiveStreamEvent
import models.StreamMetrics

import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

import repository.CameraRepository
import requests.ClipCaptureRequest
import requests.SirenRequest
import requests.VolumeRequest
import services.DeviceServices
import session.WebRtcSession
import settings.MicVolume
import settings.SpeakerVolume
import settings.ViewMode
import shared.AnalyticsEvent
import shared.FragmentUnicornWatchLiveBinding
import stream.StreamController
import stream.StreamListener
import stream.WebRtcStreamController
import tracking.QualityTracker

/**
 * The live-view screen for one camera. It plays either a WebRTC stream or a texture-surface
 * stream, and handles push-to-talk, siren, snapshot and clip requests. On hang-up it reports
 * stream quality.
 */
open class UnicornWatchLiveStreamFragment : BaseFragment(), SnapshotHelper.Listener, View.OnClickListener,
    TextureView.SurfaceTextureListener,
    StreamListener, PanelLockActionFragment.PanelLockListener, PushToTalkHelper.Listener, View.OnTouchListener,
    ConfirmationDialogFragment.DialogDismissListener {

    val logTag: String = UnicornWatchLiveStreamFragment::class.java.simpleName

    var snapshotHelper: SnapshotHelper? = null
    var pushToTalkHelper: PushToTalkHelper? = null
    var streamController: StreamController? = null
    var camera: LiveCamera? = null
    var marqueeText: TextView? = null
    var sirenAnimation: AnimationDrawable? = null
    var cameraListener: CameraStateListener? = null
    /**
     * Sentinel compared with the panel device ID in updatePanelLockVisibility.
     */
    val invalidCameraId: Long = -1
    var sirenActive = false
    var sirenRequested = false
    var timer: Timer? = null
    var streamEnded = false
    var fragmentContext: Context? = null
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
    var lastOrientation: Int = 0
    var orientationListener: OrientationEventListener? = null
    val errorWhat = 101
    val streamStartingWhat = -1
    val micPermissionWhat = 102
    var videoLayout: ViewGroup? = null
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
    var pendingState: Int = -1
    val pendingHandler = Handler(Looper.getMainLooper())
    var recordClipLayout: LinearLayout? = null
    var devOps: ConstraintLayout? = null
    var touchPressed = false
    var speakerOn = true
    var audioManager: AudioManager? = null
    var snapshotLayout: LinearLayout? = null
    var binding: FragmentUnicornWatchLiveBinding? = null
    var portrait = true
    val streamTiming: StreamMetrics = StreamMetrics(0)
    var correlationId: String? = ""
    val resizeDelayMs = 500L

    companion object {
        @JvmStatic
        fun setTextEnabledColor(fragment: UnicornWatchLiveStreamFragment, enabled: Boolean, button: TextView?) {
            // Does nothing when the fragment is not attached.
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
            val volume = when (fragment.camera?.getVolumes()?.micVolume) {
                MicVolume.LOW -> fragment.getString(R.string.low)
                MicVolume.MEDIUM -> fragment.getString(R.string.medium)
                MicVolume.HIGH -> fragment.getString(R.string.high)
                else -> fragment.getString(R.string.off)
            }
            val clickAction = VolumeRequest(message, volume)
            val i = DeviceOperationRequest(
                -1,
                clickAction,
                "home.do.volumes",
                ""
            )
            val deviceId: String = fragment.camera?.getCameraId().toString()
            i.deviceId = deviceId
            // Sent with key -1, so the reply matches none of the key branches in this fragment's
            // request callbacks.
            AppExtensions.toSafeScope(CoroutineScope(Dispatchers.IO)).launch {
                ApiClient.INSTANCE.makeRequest(i, DeviceServices.get(), fragment)
            }
        }
    }

    /**
     * Runs on the main looper so stream callbacks from any thread can drive the error UI. Messages
     * arriving while the fragment is not visible are dropped, not deferred.
     */
    val errorHandler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (getIsVisible()) {
                if (msg.what == errorWhat) {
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
                    showGoToSettingsDialog()
                }
            }
        }
    }

    /**
     * Button state changes are funnelled through the main looper so setButtonEnabled can be called
     * from stream threads. IDs: 1000 snapshot and clip, 1001 push-to-talk, 1003 speaker, 1004
     * siren, 1005 and 1006 the two fenix views. Messages arriving after onDestroyView has cleared
     * binding are ignored.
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
                    1000 -> {
                        snapshotPortButton?.isEnabled = enable
                        screenshotButton?.isEnabled = enable
                        recordClipButton?.isEnabled = enable
                        recordClipIcon?.isEnabled = enable
                        setTextEnabledColor(this@UnicornWatchLiveStreamFragment, enable, snapshotText)
                    }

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
                    1005 -> {
                        currentBinding.fenixCalendarView.setButtonEnabled(enable)
                    }
                    1006 -> {
                        currentBinding.fenixLandScapeView.setButtonEnabled(enable)
                    }
                }
            }
        }
    }

    /**
     * Audio focus is requested once on attach. Later focus changes are ignored.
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
            }).build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpFragment()
        // Created before registerListener, which dereferences pushToTalkHelper with !!.
        pushToTalkHelper = PushToTalkHelper(
            fragmentContext,
            this
        )
        registerListener()
        DataEventBus.register(
            "CHANGEREQUESTSUCCESS",
            ThreadMode.IO,
            this
        )
        DataEventBus.register(
            "CHANGEREQUESTFAILURE",
            ThreadMode.IO,
            this
        )
        DataEventBus.register(
            "HOME.DO.PRIVACY",
            ThreadMode.IO,
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnicornWatchLiveBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        val args = arguments
        if (args != null) {
            // The cast gives null when the argument is missing or not a LiveCamera. The
            // camera-dependent setup below is then skipped.
            camera = args.getParcelable<Parcelable>(
                "key_unicorn_camera"
            ) as? LiveCamera
            cameraNameText?.text = camera?.name ?: ""
            val currentCamera = camera
            if (currentCamera != null) {
                if (currentCamera.getZoneId() != -1 || camera == null || camera!!.getPanelDeviceId().toInt() !=
                    -1
                ) {
                    dragExpander?.visibility = View.VISIBLE
                    bottomSheetBehavior?.W = true
                }
                cameraListener?.onCameraLoaded(camera)

                val cameraID = camera?.getCameraId()?.toLong()
                val config = CameraRepository.cameraConfig
                // Saved video settings are applied only when the repository's config belongs to
                // this camera.
                if (cameraID == config?.cameraId) {
                    val videoSettings = CameraRepository.cameraConfig?.getVideoSettings()
                    if (videoSettings != null) {
                        val liveCamera = camera
                        if (liveCamera != null) {
                            liveCamera.setViewMode(ViewMode.fromValue(videoSettings.getMode()))
                            val details = liveCamera.getGeometryDetails()
                            if (details != null) {
                                details.flip = videoSettings.getGeometry()?.getFlip()
                                details.rotation = videoSettings.getGeometry()?.getRotation()
                            }
                            val cropDetails = liveCamera.getCropDetails()
                            if (cropDetails != null) {
                                cropDetails.topLeft = videoSettings.getCrop()?.getTopLeft()
                                cropDetails.bottomRight = videoSettings.getCrop()?.getBottomRight()
                            }
                        }
                    }
                }
            }
            // Runs only when arguments exist. It fetches the config again and registers the
            // observer.
            refreshCameraState(null)
        }
        updateSpeakerIcon()
        speakerIcon?.setOnClickListener {
            // The icon and the sidebar button toggle the same speakerOn state, so both layouts
            // stay in sync.
            speakerOn = !speakerOn
            streamController?.setSpeakerEnabled(speakerOn)
            updateSpeakerIcon()
        }
        speakerButton?.setOnClickListener {
            speakerOn = !speakerOn
            streamController?.setSpeakerEnabled(speakerOn)
            updateSpeakerIcon()
        }
        streamController?.setListener(this)
        val context = fragmentContext
        snapshotHelper = if (context != null) SnapshotHelper(context, this) else null
        setPortraitLayout()
        val controller = streamController
        // A missing or demo controller plays the placeholder video with a marquee instead of a
        // live renderer.
        if (controller != null && !controller.isDemo()) {
            BaseFragment.setViewsVisibility(View.INVISIBLE, videoView, marqueeText)
            BaseFragment.setViewsVisibility(View.VISIBLE, getVideoRenderer(), loadingLayout, loadingText)
        } else {
            BaseFragment.setViewsVisibility(View.VISIBLE, videoView, marqueeText)
            BaseFragment.setViewsVisibility(View.INVISIBLE, getVideoRenderer(), loadingLayout, loadingText)
            marqueeText?.animation = ViewAnimations.getMarqueeAnimation()
            marqueeText?.isSelected = true
            // Placeholder video bundled as a raw resource
            val uri = Uri.parse("android.resource://" + fragmentContext?.packageName + "/2131886106")
            binding!!.videoView.setVideoURI(uri)
            binding!!.videoView.start()
        }
        closeButton?.setOnClickListener { makeHangUpRequest() }
        fullScreenButton?.setOnClickListener {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setSirenActive(false)
        goToClipButton?.setOnClickListener { makeHangUpRequest() }
        orientationListener = object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                // Results are ActivityInfo screen orientation values: 1 portrait, 8 reverse
                // landscape, 0 landscape, 9 reverse portrait. -1 means no reading.
                val targetOrientation = when (UIUtils.getScreenOrientation(orientation)) {
                    null -> -1
                    UIUtils.ScreenOrientation.PORTRAIT -> 1
                    UIUtils.ScreenOrientation.RIGHT_LANDSCAPE -> 8
                    UIUtils.ScreenOrientation.LEFT_LANDSCAPE -> 0
                    UIUtils.ScreenOrientation.PORTRAIT_UPSIDE_DOWN -> 9
                }
                // Rotation follows the sensor only when the activity allows it or the system
                // auto-rotate setting is on.
                if (targetOrientation != -1 && lastOrientation != targetOrientation) {
                    val watchActivity = activity as? UnicornWatchLiveStreamActivity
                    if (watchActivity != null && watchActivity.allowSensorRotation || Settings.System.getInt(
                            context!!.contentResolver, "accelerometer_rotation", 0
                        ) == 1
                    ) {
                        activity?.requestedOrientation = targetOrientation
                    }
                }
                // Also stores -1, so moving back from an unknown reading to the same orientation
                // requests it again.
                lastOrientation = targetOrientation
            }
        }.also { it.enable() }
        val capabilities = CameraRepository.cameraConfig?.getCapabilities()?.getItems()
        capabilities?.firstOrNull {
            "protocol".equals(it.getName(), ignoreCase = true) && "webrtc".equals(it.getValue(), ignoreCase = true)
        }
        // A WebRTC stream starts here right away. The texture path waits for
        // onSurfaceTextureAvailable, because it needs a Surface to render into.
        if (isWebRtc()) {
            val deviceConfig = (camera as? UnicornCamera)?.getModelType()
            AnalyticsUtils.startEvent(
                "WebRTC Livestream Start", camera?.getCameraId().toString(), deviceConfig.toString()
            )
            streamController?.startStream()
        }
    }

    /**
     * The metric callbacks only store values. They are sent in one LiveStreamEvent when the stream
     * is hung up.
     */
    override fun onFrameRate(p1: Long) {
        streamTiming.frameRate = p1
    }

    override fun onPacketsLost(k1: Long) {
        streamTiming.packetsLost = k1
    }

    override fun onFramesDropped(m1: Long) {
        streamTiming.framesDropped = m1
    }

    override fun onBytesReceived(i1: Long) {
        streamTiming.bytesReceived = i1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops queued button updates before binding is cleared, so none of them touch released
        // views.
        actionHandler.removeCallbacksAndMessages(null)
        streamController?.release()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
    }

    /**
     * Events arrive on the IO thread, as registered in onCreate. The layout refresh is launched on
     * Main, and only for events about this camera. A privacy-on event closes the stream.
     */
    override fun onDataReceived(baseResponseModel: BaseResponseModel?) {
        if (getIsVisible()) {
            if (baseResponseModel?.objectType.equals("CHANGEREQUESTSUCCESS", ignoreCase = true) ||
                baseResponseModel?.objectType.equals("CHANGEREQUESTFAILURE", ignoreCase = true) ||
                baseResponseModel?.objectType.equals("HOME.DO.PRIVACY", ignoreCase = true)
            ) {
                if (baseResponseModel is SignalREventResponse) {
                    val entityInfo = baseResponseModel.entityInfo
                    if (entityInfo != null) {
                        val cameraID = getCameraId()
                        if (entityInfo.deviceId == cameraID) {
                            // Refreshing the camera state re-runs adjustLayoutParams each time the
                            // config updates.
                            GlobalScope.launch(Dispatchers.Main) {
                                refreshCameraState { adjustLayoutParams() }
                            }
                        }
                    }
                } else if (baseResponseModel is SignalRPrivacyResponse) {
                    // Privacy mode ends viewing outright instead of showing an error.
                    if (baseResponseModel.isPrivacyOn) {
                        val activity = activity
                        (activity as? UnicornWatchLiveStreamActivity)?.apply {
                            closeStream()
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onConnectionSucceeded() {
        streamTiming.connectionResult = "SUCCESS"
    }

    override fun updatePushToTalkPressed() {
        val pressed = touchPressed
        // The pressed state is mirrored only for WebRTC toggle mode, on the button for the current
        // orientation.
        if (streamController is WebRtcStreamController) {
            val view: View? = if (portrait) micPortButton else pushToTalkButton
            view?.isPressed = pressed
        }
    }

    override fun onNetworkType(f1: String) {
        streamTiming.networkType = f1
    }

    override fun onPause() {
        super.onPause()
        // Showing the system permission dialog pauses the fragment. While a request is in flight
        // the hang-up is skipped, and onRequestPermissionsResult clears the flag again.
        if (activity != null && !BaseFragment.isRequestingPermission) {
            makeHangUpRequest()
        }
    }

    override fun onRequestPermissionsResult(p0: Int, permissions: Array<String>, grantResults: IntArray) {
        BaseFragment.isRequestingPermission = false
        if (113 == p0) {
            pushToTalkHelper?.onRequestPermissionsResult(permissions, grantResults, activity, true)
        }
    }

    override fun setButtonEnabled(buttonId: Int, isEnabled: Boolean) {
        val bundle = Bundle()
        bundle.putInt("ButtonID", buttonId)
        bundle.putBoolean("isButtonEnabled", isEnabled)
        // A plain Message with what = 0. The handler reads only the bundle, so the ID and flag
        // keys must match those in actionHandler.
        val message = Message()
        message.data = bundle
        actionHandler.sendMessage(message)
    }

    /**
     * The TimerTask runs on the Timer's own thread. Only the flag is set there, and the view
     * changes are posted to the main thread. timer is created in bindViews and cancelled in
     * onDetach. After that cancel, Timer.schedule throws IllegalStateException.
     */
    override fun scheduleStreamEnd(l1: Long) {
        timer?.schedule(object : TimerTask() {
            override fun run() {
                streamEnded = true
                AppExtensions.toSafeScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
                    showStreamEnded()
                }
            }
        }, l1)
    }

    override fun onCandidateType(h1: String) {
        streamTiming.candidateType = h1
    }

    override fun getCameraSerial(): String {
        return camera?.getSerialNumber() ?: ""
    }

    override fun onStop() {
        super.onStop()
        // The orientation listener is enabled only in onViewCreated.
        orientationListener?.disable()
    }

    override fun onTakeSnapshot() {
        if (isWebRtc()) {
            // The WebRTC snapshot comes from the next rendered frame at full scale, so it is saved
            // asynchronously. The toast below shows either way.
            webRtcRenderer?.addFrameListener({ bitmap ->
                val flash = flashView
                if (bitmap != null && flash != null) {
                    snapshotHelper?.saveSnapshot(bitmap, flash)
                }
            }, 1f)
        } else {
            val bitmap = textureView?.bitmap
            if (bitmap != null) {
                val flash = flashView
                if (flash != null) {
                    snapshotHelper?.saveSnapshot(bitmap, flash)
                }
            }
        }
        UIUtils.showToast(
            1,
            fragmentContext,
            resources.getString(R.string.msg_your_snapshot_was)
        )
    }

    override fun onFramesDecoded(o1: Long) {
        streamTiming.framesDecoded = o1
    }

    override fun hidePanelLock() {
        panelLockContainer?.visibility = View.GONE
    }

    override fun onMicPermissionDenied() {
        // Either closes the stream or shows the settings dialog. The dialog goes through
        // errorHandler, so it appears only while the fragment is visible.
        if (shouldCloseOnPermissionDenied()) {
            (activity as? UnicornWatchLiveStreamActivity)?.apply {
                closeStream()
                finish()
            }
            return
        }
        errorHandler.sendEmptyMessage(micPermissionWhat)
    }

    override fun videoPlaybackStarted() {
        val deviceConfig = (camera as? UnicornCamera)?.getModelType()
        val deviceId = CameraRepository.cameraConfig?.cameraId?.toString() ?: ""
        QualityTracker.logStart(
            "LIVE_STREAMING",
            deviceId,
            0,
            28
        )
        // Reapplies a mute chosen before playback began, so the new audio track follows the
        // speaker toggle.
        if (!speakerOn) {
            streamController?.setSpeakerEnabled(false)
        }
        val startMillis = Calendar.getInstance().timeInMillis
        streamTiming.playbackStartedAt = startMillis
        // Falls back to the current time when there is no controller, which gives a latency of 0.
        // For example, a request at 1,000 ms and playback at 3,500 ms gives "2500".
        val delta = (startMillis - (streamController?.getRequestStartTime()
            ?: Calendar.getInstance().timeInMillis))

        fragmentContext?.let { context ->
            AnalyticsUtils.logEvent(
                context, "WebRTC Livestream Start", camera?.getCameraId().toString(),
                deviceConfig.toString()
            )
        }
        fragmentContext?.let { context ->
            AnalyticsUtils.logEvent(
                context, "Livestream Start", camera?.getCameraId().toString(), deviceConfig.toString()
            )
        }
        QualityTracker.logSuccess(
            "LIVE_STREAMING",
            "SUCCESS_WITH_LATENCY",
            camera?.getCameraId().toString(), delta.toString(), correlationId ?: "", 3
        )
        val label: String = "Livestream Duration-" + camera?.getModelType().toString()
        // The stored start time is read back in makeHangUpRequest to compute the session length.
        AnalyticsUtils.eventStartTimes[label] = System.currentTimeMillis()

        AppExtensions.toSafeScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
            val liveCamera = camera
            if (liveCamera != null && !liveCamera.isWebRtcSupported()) {
                BaseFragment.setViewVisibility(loadingLayout, View.INVISIBLE)
            }
            if (!portrait) {
                BaseFragment.setViewVisibility(devOps, View.VISIBLE)
            }
        }
    }

    override fun onRequestError(i1: Int, a_: ApiError?) {
        hideProgressDialog()
        when (i1) {
            1057 -> {
                showClipRequestResult(false)
            }
            1059 -> {
                // A 401 is recorded as an auth failure and anything else as a network failure.
                // Without a server correlation ID, a random UUID still gives the failure event an
                // ID.
                val result = if (a_ != null && a_.statusCode == 401) "FAILED_AUTH_ERROR" else "FAILED_NETWORK_ERROR"
                val cameraId = (camera?.getCameraId() ?: 0).toString()
                val streamError = a_ as? StreamApiError
                val correlation = streamError?.correlationId ?: UUID.randomUUID().toString()
                QualityTracker.logFailure("WOWZA", cameraId, result, correlation, 0, 40)
                handleStreamError(
                    a_?.statusCode ?: -1, streamError?.details?.getMessage() ?: ""
                )
            }
            1069 -> {
                // With the siren active, toggleSiren resets the siren UI and sends an off request.
                if (sirenActive) {
                    toggleSiren()
                }
            }
        }
    }

    override fun onRequestException(apiKey: Int, exception: Exception?): Boolean {
        hideProgressDialog()
        if (apiKey == 1057) {
            showClipRequestResult(false)
        } else if (apiKey == 1060) {
            handleStreamError(-1, "")
        } else if (apiKey == 1069 && sirenActive) {
            toggleSiren()
        }
        return false
    }

    override fun onRequestSuccess(model: BaseResponseModel?) {
        hideProgressDialog()
        val apiKey = model?.apiKey
        if (apiKey == 1057) {
            showClipRequestResult(true)
        } else if (apiKey == 1059) {
            // The correlation ID kept here tags the failure and hang-up analytics events.
            // setupDuration is measured from the controller's request start time.
            val response = model as? LiveStreamResponse
            correlationId = response?.correlationId
            val timeInMillis = Calendar.getInstance().timeInMillis
            streamTiming.connectedAt = timeInMillis
            streamTiming.setupDuration = timeInMillis - (streamController?.getRequestStartTime()
                ?: Calendar.getInstance().timeInMillis)
            val webRtcSession = response?.getSession() as? WebRtcSession
            // The session is connected only while the fragment is visible, so a reply arriving
            // after the screen left is not connected. audioManager stays null until this point,
            // and until then enableSpeakerphone does nothing.
            if (getIsVisible()) {
                streamController?.setSession(webRtcSession)
                streamController?.connect()
                val systemService = activity?.getSystemService(Context.AUDIO_SERVICE)
                audioManager = systemService as? AudioManager
            }
        } else if (apiKey == 1069 && sirenRequested) {
            streamController?.setAudioMode(true, false)
        }
    }

    override fun enableSpeakerphone() {
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager?.isSpeakerphoneOn = true
    }

    override fun updatePanelLockVisibility() {
        // The panel lock shows only with the Automation feature and a panel device ID that is
        // neither -1 nor 0.
        if (CurrentLocationCache.hasFeature("Automation")) {
            val liveCamera = camera
            if (liveCamera != null && liveCamera.getPanelDeviceId() != invalidCameraId) {
                if (camera?.getPanelDeviceId() != 0L) {
                    panelLockContainer?.visibility = View.VISIBLE
                    return
                }
            }
        }
        panelLockContainer?.visibility = View.GONE
    }

    override fun getCameraId(): Int {
        return camera?.getCameraId() ?: -1
    }

    override fun onStoragePermissionDenied() {
        UIUtils.showPermissionRationale(
            fragmentContext,
            getParentView(),
            R.string.storage_permission,
            R.string.msg_to_take_a
        )
    }

    override fun onTalkStopped() {
        speakerOn = true
        streamController?.setAudioMode(false, true)
        sirenRequested = false
        updateSpeakerIcon()
    }

    override fun retryStream() {
        // Only the texture path restarts here. WebRTC retries go through startLiveStream and
        // restartStream.
        if (!isWebRtc()) {
            streamController?.startStream()
        }
    }

    override fun onPacketsReceived(e1: Long) {
        streamTiming.packetsReceived = e1
    }

    override fun onStreamClosed() {
    }

    override fun onStreamFailed() {
        val eventId = camera?.getCameraId().toString()
        QualityTracker.logFailure(
            "LIVE_STREAMING",
            eventId,
            "FAILED_NETWORK_ERROR",
            correlationId ?: "",
            0,
            40
        )
        // pendingState keeps a burst of failures from queuing more than one error screen.
        // startLiveStream resets it to streamStartingWhat, so the next failure reports again.
        if (pendingState != errorWhat) {
            pendingState = errorWhat
            errorHandler.sendEmptyMessage(errorWhat)
        }
    }

    override fun getWebRtcRenderer(): SurfaceViewRenderer? {
        return webRtcRenderer
    }

    override fun getListenerContext(): Context? {
        return fragmentContext
    }

    override fun startTalking() {
        if (sirenActive) {
            toggleSiren()
            // Set after toggleSiren, because toggleSiren sends the siren-off request through
            // sendSirenRequest, which clears sirenRequested. The success reply for key 1069 then
            // sees the flag and switches to talk audio mode, so talking starts only once the siren
            // is off.
            sirenRequested = true
            return
        }
        streamController?.setAudioMode(true, false)
    }

    override fun setLoadingBarVisibility(n: Int) {
        // Posted to the main thread so stream callbacks on other threads can call this.
        MainScope().launch {
            BaseFragment.setViewVisibility(loadingLayout, n)
        }
    }

    fun makeHangUpRequest() {
        // Guards against running twice. onPause, the close buttons and goToClipButton can all
        // trigger a hang-up, and only the first one sends analytics and closes the activity. The
        // flag is never reset, so a fragment hangs up at most once.
        if (hangingUp) {
            return
        }
        hangingUp = true
        setControlsVisibility(View.GONE, View.GONE)
        loadingText?.text = getString(R.string.hanging_up)
        setLoadingBarVisibility(View.VISIBLE)
        if (sirenActive) {
            toggleSiren()
        }
        val context = fragmentContext
        // Null when detached, which skips the DurationEvent below; 0.0 when no start time was
        // recorded. For example, a start 12,500 ms ago gives seconds = 12.5, logged as "12.5", and
        // a duration of 12500.0 ms.
        val duration: Double? = if (context != null) {
            val cameraType = camera?.getModelType() ?: ""
            // This key must match the label stored in videoPlaybackStarted ("Livestream Duration-"
            // plus the model type), or no start time is found.
            val startTime = AnalyticsUtils.eventStartTimes["Livestream Duration-$cameraType"]
            if (startTime != null) {
                val seconds = (System.currentTimeMillis() - startTime) / 1000.0
                AppExtensions.logAnalyticsEvent(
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
        val userInfo = UserSession.getInstance().userInfo
        val userId: Long = userInfo?.userID ?: -1L
        val currentLocation = CurrentLocationCache.getCurrentLocation()
        val appVersion = DeviceUtils.getAppVersion(ContextProvider.instance.getAppContext()) ?: ""
        // Relies on onDisconnected having set disconnectedAt before the hang-up. Otherwise the
        // difference uses whatever value disconnectedAt still holds.
        val sessionDuration = streamTiming.disconnectedAt - streamTiming.connectedAt
        val platform = "ANDROID_$appVersion"
        val timeZoneId = TimeZone.getDefault().id
        val liveCamera = camera
        val cameraDetails: ICamera? = if (liveCamera != null) {
            CameraRepository.getCamera(liveCamera.getCameraId().toLong())
        } else {
            null
        }
        val locationId = currentLocation?.locationID?.toInt() ?: 0

        // correlationId is set from the live-stream success reply. Without a reply, neither
        // quality event is tracked.
        val durationCorrelation = correlationId
        if (durationCorrelation != null && duration != null) {
            val durationEvent = DurationEvent(
                getCameraId(), locationId, getUnicornSerialNumber(), userId.toInt(),
                durationCorrelation, duration.toLong()
            )
            QualityTracker.track(AnalyticsEvent(durationEvent, EventType.DURATION))
        }

        val sessionCorrelation = correlationId
        if (sessionCorrelation != null) {
            val firmwareVersion = cameraDetails?.getCamera()?.device?.configuration?.firmware?.version
            val modelType = camera?.getModelType() ?: ""
            val protocol = if (streamController is WebRtcStreamController) "webrtc" else "RTSP"
            val cameraModel = when ((camera as? UnicornCamera)?.getModelType()) {
                "home.dv.doorbell" -> "VX Doorbell Camera"
                "home.dv.outdoor" -> "VX Outdoor Camera"
                "home.dv.bullet" -> "CX Bullet Camera"
                "home.dv.indoor" -> "CX Indoor Camera"
                "home.dv.turret" -> "CX Turret Camera"
                "home.dv.dome" -> "CX Dome Camera"
                else -> ""
            }
            val liveStreamEvent = LiveStreamEvent(
                getCameraId(),
                streamTiming.candidateType,
                protocol,
                timeZoneId,
                cameraModel,
                streamTiming.networkType,
                timeZoneId,
                streamTiming.setupDuration.toInt(),
                streamTiming.frameRate.toInt(),
                streamTiming.framesDropped.toInt(),
                streamTiming.bytesReceived.toInt(),
                streamTiming.jitter.toInt(),
                streamTiming.bytesSent.toInt(),
                streamTiming.framesDecoded.toInt(),
                streamTiming.packetsLost.toInt(),
                locationId,
                userId.toInt(),
                sessionCorrelation,
                streamTiming.setupDuration.toInt(),
                sessionDuration.toInt(),
                streamTiming.packetsReceived.toInt(),
                streamTiming.networkType ?: "",
                streamTiming.connectionResult,
                firmwareVersion,
                platform,
                timeZoneId,
                getUnicornSerialNumber(),
                modelType
            )
            QualityTracker.track(AnalyticsEvent(liveStreamEvent, EventType.LIVESTREAMING))
        }

        // Hang-up and activity close run on the main thread after the analytics above. The UI was
        // already switched to the "hanging up" state synchronously.
        AppExtensions.toSafeScope(CoroutineScope(Dispatchers.Main)).launch {
            streamController?.hangUp()
            (activity as? UnicornWatchLiveStreamActivity)?.apply {
                closeStream()
                finish()
            }
        }
    }

    override fun onDisconnected(d1: Long) {
        streamTiming.disconnectedAt = d1
    }

    override fun getRemoteVideoTrack(track: VideoTrack) {
        AppExtensions.toSafeScope(CoroutineScope(Dispatchers.Main.immediate)).launch {
            try {
                // The cast only succeeds when the WebRTC renderer is returned. For the texture
                // path, or a null view, the exception is caught and the track is not attached.
                val renderer = getVideoRenderer() as SurfaceViewRenderer
                if (renderer.visibility != View.VISIBLE) {
                    renderer.visibility = View.VISIBLE
                }
                track.addSink(renderer)
            } catch (e: Exception) {
                // The renderer is not available, so the track stays unattached.
            }
        }
    }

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

    fun showOkCancelDialog(
        title: Int,
        message: Int,
        bReason: Int = R.string.close,
        position: Int? = null,
        block: (() -> Unit)? = null
    ) {
        // Without a context getString would throw, so no dialog is shown.
        if (context == null) {
            return
        }

        val builder = ConfirmationDialogFragment()
        builder.setDialogContent(getString(title), getString(message), position?.let { getString(it) }, getString(
            bReason), object : ConfirmationDialogFragment.OkCancelListener {

            // A given block replaces the default close action. Without a block, confirming closes
            // the stream and finishes the activity.
            override fun onConfirm(dialog: DialogInterface) {
                dialog.dismiss()
                if (block != null) {
                    block()
                    return
                }
                (activity as? UnicornWatchLiveStreamActivity)?.apply {
                    closeStream()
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

    fun handleStreamError(error: Int, failureMessage: String) {
        onStreamFailed()

        // Every path first reports the failure through onStreamFailed. Each dialog closes the
        // activity on confirm, except 409, whose confirm retries the stream.
        when (error) {
            404 -> showOkCancelDialog(R.string.camera_unavailable, R.string.msg_this_camera_is_not)
            412 -> {
                // 412 reasons are matched case-insensitively against the exact server text. Any
                // other wording falls back to the generic dialog.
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
            409 -> showOkCancelDialog(R.string.device_busy, R.string.msg_another_action_in, R.string.try_again, R.string.cancel) { startLiveStream() }
            else -> showOkCancelDialog(R.string.live_stream_unavailable, R.string.msg_an_unexpected_error_occured)
        }
    }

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
        // The clip buttons are disabled when a clip is requested and re-enabled here whatever the
        // outcome.
        recordClipButton?.isEnabled = true
        recordClipIcon?.isEnabled = true
    }

    private fun showEnableSpeakerDialog() {
        showOkCancelDialog(R.string.enable_speaker, R.string.msg_the_speaker_on, R.string.enable, R.string.cancel) {
            // Push-to-talk stays disabled and a mic spinner shows while the volume request is
            // pending.
            setButtonEnabled(1001, false)
            if (portraitMode) {
                micProgressBar?.visibility = View.VISIBLE
            } else {
                micProgressBarSidebar?.visibility = View.VISIBLE
            }
            showVolumeLabel(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fab_screenshot_button, R.id.snapshot_port_layout -> snapshotHelper!!.listener.onTakeSnapshot()
            R.id.fab_record_clip, R.id.record_clip -> {
                // Disabled until the request for key 1057 succeeds or fails, which stops duplicate
                // clip requests.
                recordClipButton?.isEnabled = false
                recordClipIcon?.isEnabled = false
                val action = ClipCaptureRequest("start")

                val i = DeviceOperationRequest(1057, action,
                    "home.do.clipcapture",
                    camera?.getCameraId().toString())
                ApiClient.INSTANCE.makeRequest(i, DeviceServices.get(), this)
            }
            R.id.image_siren, R.id.image_siren_side -> toggleSiren()
        }
    }

    fun setPortraitLayout() {
        pinchZoomLayout?.isEnabled = true
        cameraListener?.onLayoutModeChanged(true)
        portraitMode = true
        val watchActivity = activity as? UnicornWatchLiveStreamActivity
        if (watchActivity != null && watchActivity.allowSensorRotation) {
            // adjustLayoutParams reads videoLayout's measured size, so it runs after a layout
            // pass. With sensor rotation it waits a further resizeDelayMs (500 ms).
            videoLayout?.postDelayed({ adjustLayoutParams() }, resizeDelayMs)
        } else {
            videoLayout?.post { adjustLayoutParams() }
        }
        BaseFragment.setViewsVisibility(
            View.VISIBLE,
            skybellActionPortLayout,
            cameraNameLayout,
            fullScreenButton,
            skybellActionLayout
        )
        BaseFragment.setViewsVisibility(View.GONE, devOps, closeButton, binding!!.fenixLandScapeView)
        updateSpeakerIcon()
        updateClipButtons(View.VISIBLE)
        onPortraitLayout()
        pinchZoomLayout?.resetZoom()
        controlPanel?.visibility = View.VISIBLE
        updateSirenState(sirenButton)
    }

    open fun updateClipButtons(visibility: Int) {
        // goToClipButton appears in both calls. The second call, keyed to clip-recording support,
        // decides its final visibility.
        BaseFragment.setViewsVisibility(visibility, speakerIcon, goToClipButton)
        BaseFragment.setViewsVisibility(if (camera?.isClipRecordingSupported() == true) View.VISIBLE else View.GONE,
            recordClipButton,
            recordClipLayout,
            goToClipButton)
    }

    open fun onLandscapeLayout() {
    }

    open fun onPortraitLayout() {
    }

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

    fun setLandscapeLayout() {
        pinchZoomLayout?.isEnabled = true
        cameraListener?.onLayoutModeChanged(false)
        portraitMode = false
        val watchActivity = activity as? UnicornWatchLiveStreamActivity
        if (watchActivity != null && watchActivity.allowSensorRotation) {
            videoLayout?.postDelayed({ adjustLayoutParams() }, resizeDelayMs)
        } else {
            videoLayout?.post { adjustLayoutParams() }
        }
        BaseFragment.setViewsVisibility(View.INVISIBLE, fullScreenButton, progressBar, speakerIcon, goToClipButton)
        BaseFragment.setViewsVisibility(View.GONE, skybellActionPortLayout, cameraNameLayout, skybellActionLayout)
        BaseFragment.setViewsVisibility(View.VISIBLE, devOps, closeButton, sirenSideButton, speakerButton)
        // Applied after devOps was made visible above, so an ended stream keeps the landscape
        // controls hidden.
        if (streamEnded) {
            BaseFragment.setViewsVisibility(View.GONE, devOps, binding!!.fenixLandScapeView)
        }
        pinchZoomLayout?.resetZoom()
        controlPanel?.visibility = View.GONE
        updateSpeakerIcon()
        onLandscapeLayout()
        updateSirenState(sirenSideButton)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A pressed talk button would survive the relayout with the mic still open. Talking is
        // stopped and both buttons are reset before switching layouts, whichever orientation held
        // the press.
        if (micPortButton?.isPressed == true) {
            pushToTalkHelper?.stopTalking()
            micPortButton?.isPressed = false
            pushToTalkButton?.isPressed = false
            touchPressed = false
        } else if (pushToTalkButton?.isPressed == true) {
            pushToTalkHelper?.stopTalking()
            micPortButton?.isPressed = false
            pushToTalkButton?.isPressed = false
            touchPressed = false
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false
            setLandscapeLayout()
        } else {
            portrait = true
            setPortraitLayout()
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val deviceConfig = (camera as? UnicornCamera)?.getModelType()
        AnalyticsUtils.startEvent(
            "Livestream Start", camera?.getCameraId()?.toString() ?: "null", deviceConfig.toString()
        )
        val surface = Surface(textureView?.surfaceTexture)
        streamController?.setSurface(surface)
        streamController?.startStream()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Push-to-talk has two behaviours. With WebRTC it is tap-to-toggle: a second ACTION_DOWN
        // on a pressed button stops talking and ACTION_UP is ignored. Otherwise it is hold-to-talk
        // and ACTION_UP stops. Returning true consumes every event, so the buttons never get click
        // callbacks.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                if (view.isPressed && isWebRtc()) {
                    if (pushToTalkHelper?.hasMicPermission() == true) {
                        pushToTalkHelper?.stopTalking()
                    }
                    view.isPressed = false
                    touchPressed = false
                } else {
                    view.isPressed = true
                    touchPressed = true
                    if (pushToTalkHelper?.hasMicPermission() == false) {
                        onMicPermissionDenied()
                    } else {
                        // Talking needs mic permission, a camera speaker volume of LOW, MEDIUM or
                        // HIGH, and a connected audio channel. Any other volume, including null,
                        // offers to enable the speaker instead.
                        when (camera?.getVolumes()?.speakerVolume) {
                            SpeakerVolume.LOW,
                            SpeakerVolume.MEDIUM,
                            SpeakerVolume.HIGH ->
                                if (streamController?.isAudioConnected() == true) {
                                    pushToTalkHelper?.listener?.startTalking()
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
            MotionEvent.ACTION_UP -> if (!isWebRtc()) {
                if (pushToTalkHelper?.hasMicPermission() == true) {
                    pushToTalkHelper?.stopTalking()
                }
                view.isPressed = false
                touchPressed = false
            }
        }
        return true
    }

    open fun isWebRtc(): Boolean {
        return camera?.isWebRtcSupported() == true
    }

    fun getVideoRenderer(): View? {
        // Side effect: both renderers are hidden before one is returned. Callers must set
        // visibility after calling this, as onViewCreated does.
        BaseFragment.setViewsVisibility(View.INVISIBLE, textureView, webRtcRenderer)
        return if (isWebRtc()) webRtcRenderer else textureView
    }

    fun updateSirenState(imageView: ImageView?) {
        if (sirenActive) {
            imageView?.setBackgroundResource(R.drawable.ic_siren_animation)
            sirenAnimation = imageView?.background as? AnimationDrawable
            sirenAnimation?.start()
            val animation = sirenAnimation
            // The siren is marked active only if the animation actually started on this view.
            if (animation != null && animation.isRunning) {
                setSirenActive(true)
            }
        } else {
            sirenAnimation?.stop()
            // Each button has its own idle background, so the drawable is chosen by which view is
            // being reset.
            imageView?.setBackgroundResource(if (imageView == sirenButton) R.drawable.ic_siren_states else R.drawable.ic_fenix_siren_states)
            setSirenActive(false)
        }
    }

    /**
     * The button acted on follows the current layout. Turning the siren off needs no confirmation
     * and sends the request at once. Turning it on waits for the user to confirm.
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
        val msg = if (camera?.isVx5Model() == true) R.string.msg_activate_siren_VX5 else R.string.activate_siren_msg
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

    fun showSirenConfirmation(
        listener: ConfirmationDialogFragment.OkCancelListener?,
        title: String,
        message: String,
        bReason: String?,
        okTitle: String
    ) {
        val builder = ConfirmationDialogFragment(0)
        builder.dialogListener = this
        builder.setDialogContent(title, message, bReason, okTitle, listener)
        builder.setCancelable(false)

        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            builder.show(fragmentManager,
                logTag
            )
        }
    }

    fun sendSirenRequest() {
        // Cleared on every siren request. startTalking sets it again afterwards when it needs the
        // talk to follow the siren-off reply.
        sirenRequested = false
        // Sends the current sirenActive value, so callers must call setSirenActive before this.
        // toggleSiren and the confirm listener both do.
        val action = SirenRequest(sirenActive, sirenActive)
        val camId: String = camera?.getCameraId().toString()
        val i = DeviceOperationRequest(
            1069, action,
            "home.do.siren",
            camId
        )
        ApiClient.INSTANCE.makeRequest(i, DeviceServices.get(), this)
    }

    fun setSirenActive(shouldBeActive: Boolean) {
        sirenActive = shouldBeActive
        // The content description mirrors the siren state, so the state is readable without the
        // animation.
        sirenButton?.contentDescription =
            "Deterrence toggle button: isSirenActive = $shouldBeActive"
        sirenSideButton?.contentDescription = "Deterrence toggle button: isSirenActive = $shouldBeActive"
    }

    /**
     * Resets pendingState so a later failure can raise the error screen again.
     */
    fun startLiveStream() {
        loadingText?.text = getString(R.string.msg_starting_live_video)
        setLoadingBarVisibility(View.VISIBLE)
        setControlsVisibility(View.GONE, View.GONE)
        streamController?.restartStream()
        pendingState = streamStartingWhat
    }

    fun setControlsVisibility(messageVisibility: Int, actionVisibility: Int) {
        if (getIsVisible()) {
            errorMessageText?.visibility = messageVisibility
            errorActionText?.visibility = actionVisibility
            // GONE means the stream is showing: black background and texture visible. Anything
            // else is the error state, which also hides the loading bar. fragmentContext must be
            // set, so the fragment must be attached.
            if (messageVisibility == View.GONE) {
                rootLayout?.setBackgroundColor(ContextCompat.getColor(fragmentContext!!, R.color.black))
                textureView?.visibility = View.VISIBLE
            } else {
                setLoadingBarVisibility(View.GONE)
                rootLayout?.setBackgroundColor(
                    ContextCompat.getColor(fragmentContext!!, R.color.skybell_error_screen_bg)
                )
                textureView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Disables every button group through the same path as stream callbacks, so the updates go
     * through actionHandler.
     */
    open fun showStreamEnded() {
        streamEndedLayout?.bringToFront()
        BaseFragment.setViewsVisibility(View.INVISIBLE, devOps, binding!!.fenixLandScapeView)
        BaseFragment.setViewVisibility(streamEndedLayout, View.VISIBLE)
        setButtonEnabled(1001, false)
        setButtonEnabled(1000, false)
        setButtonEnabled(1003, false)
        setButtonEnabled(1004, false)
        setButtonEnabled(1005, false)
        setButtonEnabled(1006, false)
    }

    fun getUnicornSerialNumber(): String {
        val unicornCamera = camera as? UnicornCamera
        return if (unicornCamera != null) unicornCamera.getSerialNumber() else ""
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
            // The flag is cleared before restarting so a later landscape switch shows the controls
            // again.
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
            val behavior = BottomSheetBehavior.from(panel)
            bottomSheetBehavior = behavior
            val expander = dragExpander
            if (expander != null) {
                (behavior as? CustomBottomSheetBehaviour)?.dragView = expander
            }
        }
        (v.findViewById(R.id.close_button) as TCTextView).setOnClickListener {
            makeHangUpRequest()
        }
        textureView?.surfaceTextureListener = this
        snapshotPortButton?.setOnClickListener(this)
        screenshotButton?.setOnClickListener(this)
        recordClipButton?.setOnClickListener(this)
        recordClipIcon?.setOnClickListener(this)
        pushToTalkButton?.setOnTouchListener(this)
        micPortButton?.setOnTouchListener(this)
        sirenButton?.setOnClickListener(this)
        sirenSideButton?.setOnClickListener(this)
        // The Timer used by scheduleStreamEnd is created here, with the views.
        timer = Timer()
        BaseFragment.setViewsVisibility(
            View.VISIBLE, snapshotLayout, screenshotButton
        )
    }

    open fun registerListener() {
        pushToTalkHelper!!.setListener(this)
    }

    /**
     * The block runs on every config emission while the activity is active, not just once.
     */
    fun refreshCameraState(block: (() -> Unit)?) {
        val activity = activity
        if (activity != null) {
            // Observing with the activity ties the observer to the activity's lifecycle, not the
            // fragment's view.
            CameraRepository.cameraConfigLiveData.observe(activity) {
                block?.invoke()
            }
            CameraRepository.fetchCameraConfig(getCameraId())
        }
    }

    open fun adjustLayoutParams() {
        // -1 is MATCH_PARENT. Portrait fills the width and derives the height from the camera's
        // aspect. Landscape fills the height and derives the width. With no camera, portrait gets
        // height 0.
        val layoutParams = if (portraitMode) {
            val height = camera?.getHeightForWidth(videoLayout?.width ?: 0) ?: 0
            ConstraintLayout.LayoutParams(-1, height)
        } else {
            val width = camera?.getWidthForHeight(videoLayout?.height ?: -1) ?: -1
            ConstraintLayout.LayoutParams(width, -1).apply {
                v = 0
                t = 0
                i = 0
            }
        }
        binding!!.videoContainerLayout.layoutParams = layoutParams
        onLayoutUpdated()
    }

    open fun onLayoutUpdated() {
    }

    /**
     * Implemented by the host to learn when the camera is read from the arguments and when the
     * layout switches orientation.
     */
    interface CameraStateListener {
        fun onCameraLoaded(deviceData: LiveCamera?)
        fun onLayoutModeChanged(portrait: Boolean)
    }
}
