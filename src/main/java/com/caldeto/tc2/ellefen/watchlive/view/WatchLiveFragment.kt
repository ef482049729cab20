/*
 * Shows a live doorbell video stream with its controls, and passes events between the Android
 * views and a WatchLiveContract presenter. setupFragment picks a presenter unless one is already
 * set. The presenter gets the rendering view in onViewReady and the TextureView's Surface once it
 * exists, then reports back through the WatchLiveView methods. Those methods post codes to two
 * Handlers: statusHandler shows or hides error text and buttonHandler enables controls, while
 * currentState keeps the same status from being posted twice in a row. API results arrive through
 * onResponse, onResult and onError, and the doorbell info result also sets up the panel security
 * and lock fragments on the host activity.
 */
package com.caldeto.tc2.ellefen.watchlive.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import analytics.AnalyticsHelper
import app.cache.CommonCache
import app.adapter.AppConfig
import app.helper.AppHelper
import app.screencapture.MicrophonePermissionHelper
import app.screencapture.ScreenshotSaver
import app.subscription.SubscriptionCallback
import app.wifi.model.DoorBellInfoResponse
import app.wifi.model.DoorBellCheckResponse
import app.wifi.model.DoorBellSettingsResponse
import app.automation.lock.AutomationLockPresenter
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.panelsecurityactions.view.PanelLockActionFragment
import com.caldeto.tc2.core.panelsecurityactions.view.PanelSecurityActionFragment
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.MockDataProvider
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.customView.PinchZoomLayout
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.model.camera.DoorBell
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.doorbell.watchlive.contract.WatchLiveContract as WatchLivePresenter
import mvp.Presenter
import preferences.ViewFinder
import unnamed.SdkHelpers

/**
 * Implements several listener and callback interfaces, so the fragment itself is passed as the
 * listener for the texture, clicks, touches, screenshot saving, microphone permission and the
 * panel lock fragment. Views are lateinit and assigned in onViewCreated, so any method that
 * touches them must not run before that.
 */
class WatchLiveFragment : BaseFragment(), TextureView.SurfaceTextureListener, WatchLiveView,
    View.OnClickListener, ScreenshotSaver.CaptureCallback, MicrophonePermissionHelper.MicrophoneCallback,
    PanelLockActionFragment.WatchLiveCallback, View.OnTouchListener {

    private val TAG = WatchLiveFragment::class.java.simpleName
    /**
     * Assigned in onAttach, before onCreate uses it to build the microphone helper.
     */
    private lateinit var context: Context

    /**
     * Read from the activity intent in onCreate. onRefreshPause sends an analytics event only when
     * this is non-null and non-empty.
     */
    private var accessedFrom: String? = null
    private lateinit var fullScreenButton: ImageButton
    private lateinit var closeButton: FloatingActionButton
    private lateinit var liveLayout: LinearLayout
    private lateinit var deviceOperationsPortLayout: ConstraintLayout
    private lateinit var deviceOperationsLayout: ConstraintLayout
    private lateinit var skybellActionLayout: ConstraintLayout
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var loadingLayout: LinearLayout
    private lateinit var cameraNameLayout: LinearLayout
    private lateinit var panelLockContainer: FrameLayout
    private lateinit var loadingText: TextView
    private lateinit var cameraNameText: TextView
    private lateinit var pushToTalkText: TextView
    private lateinit var snapshotText: TextView
    private lateinit var micPortImage: ImageView
    private lateinit var snapshotPortImage: ImageView
    private lateinit var screenshotButton: FloatingActionButton
    private lateinit var pushToTalkButton: FloatingActionButton
    private lateinit var wifiSignalImage: ImageView
    private lateinit var videoTexture: TextureView
    private lateinit var videoView: VideoView
    private lateinit var flashView: View
    private lateinit var pinchZoomLayout: PinchZoomLayout
    private lateinit var errorMessageText: TCTextView
    private lateinit var errorActionText: TCTextView
    private lateinit var marqueeText: TextView
    /**
     * Last status code posted to statusHandler, or -1 when no error is shown. showError,
     * showControls and stopStreaming post only when their code differs from this, so calling
     * showError twice sends message 100 once. Retry and the -1 message reset it.
     */
    private var currentState = -1
    /**
     * Attached by showErrorMessage to the retry text. Shows the loading layout again, hides both
     * error texts, asks the presenter to retry and clears currentState, so the next status code is
     * posted even if it matches the previous one.
     */
    private val retryClickListener = View.OnClickListener {
        setVolume(View.VISIBLE)
        setErrorVisibility(View.GONE, View.GONE)
        presenter.onRetry()
        currentState = -1
    }
    /**
     * Public so the hosting activity can set it; setupFragment creates one only if nothing was set
     * before onCreate.
     */
    lateinit var presenter: WatchLivePresenter
    /**
     * Built from the TextureView's SurfaceTexture in onSurfaceTextureAvailable and handed to the
     * presenter through getSurface; null until then.
     */
    private var surface: Surface? = null
    private var doorBell: DoorBell? = null
    /**
     * Result of the microphone permission request made in onCreate. Without it the stream host is
     * not fetched when the surface appears, and onMicrophoneGranted later enables video and
     * reconnects.
     */
    private var hasMicPermission: Boolean = false
    @JvmField var fullScreenMode = false
    /**
     * Last value computed by the orientation listener, unspecified readings included; a rotation
     * is requested only when a new reading differs from it.
     */
    private var lastOrientation = NO_ORIENTATION
    private lateinit var snapshotManager: ScreenshotSaver
    /**
     * Mirrors the last enabled state sent for button 1001, so setPortraitLayout can restore
     * liveLayout after the landscape layout hid it.
     */
    private var pushToTalkEnabled = false
    /**
     * Cast to WatchLiveActivity wherever it is used, so it must be that activity when set.
     */
    @JvmField var host: WatchLiveHost? = null
    /**
     * Created and enabled in onViewCreated, disabled in onDestroyView so it stops requesting
     * rotations once the view is gone.
     */
    private var orientationListener: OrientationEventListener? = null
    /**
     * Created in onCreate and dereferenced with !! in onTouch and onRequestPermissionsResult,
     * which therefore must not run before onCreate.
     */
    private var pushToTalkController: MicrophonePermissionHelper? = null
    private lateinit var rootView: View

    /**
     * Show the error message from the player.
     */
    @SuppressLint("HandlerLeak")
    private val statusHandler = object : Handler() {
        // Handler() without a Looper binds to the looper of the thread that builds the fragment,
        // so status codes sent from elsewhere are applied to the views on that thread. Each what
        // code picks a message string and whether the retry action shows. For example, 100 shows
        // the poor-network text with the action hidden, while 101 shows the communication text
        // with tap to retry.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!getIsVisible()) {
                return  //ignore messages while the screen is not displayed
            }

            when (msg.what) {
                103 -> {
                    showErrorMessage(this@WatchLiveFragment, R.string.msg_unable_to_play_the)
                    setErrorVisibility(View.VISIBLE, View.VISIBLE)
                }
                -1 -> {
                    // Hiding the message text makes setErrorVisibility restore the black
                    // background; currentState goes back to -1 so any later status is posted
                    // again.
                    setErrorVisibility(View.GONE, View.GONE)
                    currentState = -1
                }

                100 -> {
                    showErrorMessage(
                        this@WatchLiveFragment,
                        R.string.msg_poor_network_connection
                    )
                    setErrorVisibility(View.VISIBLE, View.GONE)
                }
                101 -> {
                    showErrorMessage(
                        this@WatchLiveFragment,
                        R.string.msg_communication_with_your
                    )
                    setErrorVisibility(View.VISIBLE, View.VISIBLE)
                }
                102 -> {
                    showErrorMessage(this@WatchLiveFragment, R.string.msg_you_need_to_upgrade)
                    setErrorVisibility(View.VISIBLE, View.GONE)
                }
                104 -> {
                    showErrorMessage(this@WatchLiveFragment, R.string.msg_your_skybell_isnt)
                    setErrorVisibility(View.VISIBLE, View.VISIBLE)
                }
                105 -> {
                    showErrorMessage(this@WatchLiveFragment, R.string.msg_your_not_authorized)
                    setErrorVisibility(View.VISIBLE, View.GONE)
                }
                106 ->{
                    // The dialog cannot be cancelled by back or an outside tap, so the user has to
                    // pick one of its two buttons; the listener passed here is built around this
                    // fragment.
                    val confirmationDialogFragment =
                        ConfirmationDialogFragment().apply {
                            setDialogContent(
                                this@WatchLiveFragment.getString(R.string.microphone),
                                this@WatchLiveFragment.getString(R.string.msg_to_view_the),
                                this@WatchLiveFragment.getString(R.string.no),
                                this@WatchLiveFragment.getString(R.string.go_to_settings),
                                GoToSettingsListener(this@WatchLiveFragment)
                            )

                            isCancelable = false
                        }
                    (confirmationDialogFragment).show(requireActivity().supportFragmentManager,"go_to_settings_dialog")
                }
                107 -> {
                    showErrorMessage(
                        this@WatchLiveFragment,
                        R.string.msg_you_are_trying
                    )
                    setErrorVisibility(View.VISIBLE, View.VISIBLE)
                }
                108 -> {
                    showErrorMessage(
                        this@WatchLiveFragment,
                        R.string.msg_you_have_reached_the_maximum_of
                    )
                    setErrorVisibility(View.VISIBLE, View.VISIBLE)
                }
            }
        }
    }

    /**
     * Reads the button id and enabled flag from the message bundle. hideControls sends only an id,
     * so for 1002 the flag falls back to false and is not used.
     */
    @SuppressLint("HandlerLeak")
    private val buttonHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bundle = msg.data
            val buttonId = bundle.getInt("ButtonID")
            val value = bundle.getBoolean("isButtonEnabled")
            when (buttonId) {
                // Toggles both snapshot controls: the landscape button and the portrait image.
                1000 -> {
                    screenshotButton.isEnabled = value
                    snapshotPortImage.isEnabled = value
                }
                1001 -> {
                    pushToTalkButton.isEnabled = value
                    micPortImage.isEnabled = value
                    micPortImage.isClickable = value
                    pushToTalkEnabled = value

                    // Both labels turn grey when push-to-talk is off and dark when it is on, so
                    // the snapshot label follows the push-to-talk state too.
                    var colorId = R.color.disabled_grey
                    if (value) {
                        liveLayout.visibility = View.VISIBLE
                        colorId = R.color.black_button
                    } else {
                        liveLayout.visibility = View.GONE
                    }
                    pushToTalkText.setTextColor(
                        ContextCompat.getColor(
                            context, colorId
                        )
                    )
                    snapshotText.setTextColor(
                        ContextCompat.getColor(
                            context, colorId
                        )
                    )
                }
                // INVISIBLE keeps the loading layout's space in the layout, unlike GONE.
                1002 -> setViewVisibility(loadingLayout, View.INVISIBLE)
            }
        }
    }

    /**
     * Requires doorBell to have been read from the fragment arguments; returns the partner id,
     * which may be null.
     */
    override fun getCameraName(): String? {
        return doorBell!!.camera.device.partner?.id
    }

    override fun getPosition(): Long {
        return doorBell!!.deviceId.toLong()
    }

    override fun getViewContext(): Context {
        return context
    }

    override fun getPresenter(): Presenter {
        return presenter
    }

    override fun getSurface(): Surface? {
        return surface
    }

    override fun isPlaying(): Boolean {
        return videoView.isPlaying
    }

    /**
     * A fragment that the fragment manager restores runs onCreate before WatchLiveActivity hands
     * it a presenter, so the presenter for the app mode is made here in that case.
     */
    private fun setupFragment() {
        if (!::presenter.isInitialized) {
            // appMode 2001 selects WatchLivePresenter and any other mode the demo presenter;
            // onSuccess is then called with this fragment as its view.
            presenter = if (AppConfig.appMode == 2001) app.doorbell.watchlive.WatchLivePresenter()
            else app.doorbell.watchlive.WatchLiveDemoPresenter()
            presenter.onSuccess(this)
        }
    }

    override fun getCameraModel(): SubscriptionCallback {
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Posts the given code straight to statusHandler, so it only has an effect when it matches one
     * of the what values handled there.
     */
    override fun setBrightness(i: Int) {
        statusHandler.sendEmptyMessage(i)
    }

    //     ************************************* Progress Status methods ***********************************

    override fun setProgress(resid: Int) {
        wifiSignalImage.setImageResource(resid)
    }

    //     ************************************* WatchLive Status methods ***********************************

    override fun showLoading() {
        // Releases the current Surface; does nothing before onSurfaceTextureAvailable has run.
        if (surface == null)
            return;
        surface?.release()
    }

    override fun hideLoading() {
        // Posts -1 only while a status is showing, so a call with nothing to clear sends no
        // message.
        if (currentState != -1) {
            statusHandler.sendEmptyMessage(-1)
        }
    }

    /**
     * Hides the landscape control bar; stopStreaming reuses this before posting status 101.
     */
    override fun startStreaming() {
        setViewVisibility(deviceOperationsLayout, View.INVISIBLE)
    }

    override fun stopStreaming() {
        startStreaming()
        if (currentState != 101) {
            currentState = 101
            statusHandler.sendEmptyMessage(101)
        }
    }

    /**
     * Shows or hides the loading layout with the given View visibility constant; retry passes
     * VISIBLE and setErrorVisibility passes GONE.
     */
    override fun setVolume(visibility: Int) {
        setViewVisibility(loadingLayout, visibility)
    }

    override fun setMuted(setVisible: Boolean) {
        //If setVisible include view else exclude
        if (setVisible) videoTexture.visibility = View.VISIBLE
        else {
            videoTexture.visibility = View.INVISIBLE
        }
    }

    override fun showError() {
        if (currentState != 100) {
            currentState = 100
            statusHandler.sendEmptyMessage(100)
        }
    }

    /**
     * Posts 103, which shows the unable-to-play text with the retry action.
     */
    override fun showControls() {
        if (currentState != 103) {
            currentState = 103
            statusHandler.sendEmptyMessage(103)
        }
    }

    /**
     * Goes through buttonHandler as id 1002, which makes the loading layout invisible.
     */
    override fun hideControls() {
        val bundle = Bundle()
        bundle.putInt("ButtonID", 1002)
        val msg = Message()
        msg.data = bundle
        buttonHandler.sendMessage(msg)
    }

    /**
     * Packs the id and flag into a bundle for buttonHandler, which handles ids 1000, 1001 and 1002
     * and ignores any other.
     */
    override fun setStatus(buttonID: Int, isButtonEnabled: Boolean) {
        val bundle = Bundle()
        bundle.putInt("ButtonID", buttonID)
        bundle.putBoolean("isButtonEnabled", isButtonEnabled)
        val msg = Message()
        msg.data = bundle
        buttonHandler.sendMessage(msg)
    }

    /**
     * Does nothing while the fragment is hidden. Hiding the message restores the black background
     * but leaves the video texture as it is. Showing it hides the loading layout, switches to the
     * error background and makes the texture invisible through setMuted(false).
     */
    fun setErrorVisibility(messageVisibility: Int, actionVisibility: Int) {
        if (getIsVisible()) {
            errorMessageText.visibility = messageVisibility
            errorActionText.visibility = actionVisibility
            if (messageVisibility == View.GONE) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            } else {
                setVolume(View.GONE)
                rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.skybell_error_screen_bg))
                setMuted(false)
            }
        }
    }

    // *************************************    Life Cycle    **************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the rest of onCreate, which calls the presenter.
        setupFragment()

        if (requireActivity().intent != null) {
            // accessedFrom stays null when the intent lacks this extra.
            accessedFrom = activity!!.intent.getStringExtra("watch_live_accessed_from")
        }
        pushToTalkController =
            MicrophonePermissionHelper(context, this)
        // The helper reports back later through the microphone callbacks below; its immediate
        // result decides whether the presenter starts with video enabled.
        hasMicPermission =
            pushToTalkController!!.requestMicrophonePermission(this)
        presenter.setVideoEnabled(hasMicPermission)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        val view = inflater.inflate(R.layout.fragment_watch_live, container, false)
        // The inflated view is kept in rootView as well as returned.
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Load all widgets
        loadingLayout = view.findViewById(R.id.loading_progress_layout)
        videoTexture = view.findViewById(R.id.textureView_watch_live_skybell)
        pinchZoomLayout = view.findViewById(R.id.pinch_zoom_layout)
        videoView =  view.findViewById(R.id.videoView)
        cameraNameLayout = view.findViewById(R.id.camera_name_layout)
        rootLayout = view.findViewById(R.id.root_layout)
        wifiSignalImage = view.findViewById(R.id.wifi_signal)
        loadingText =  view.findViewById(R.id.loading_text)
        cameraNameText = view.findViewById(R.id.camera_name)
        loadingText.text= getString(R.string.msg_starting_live_video)
        val closeImageButton = view.findViewById<ImageButton>(R.id.close_image_button)
        val hangupImage = view.findViewById<ImageView>(R.id.hangup_image)
        pushToTalkButton = view.findViewById(R.id.fab_pushtotalk_button)
        screenshotButton = view.findViewById(R.id.fab_screenshot_button)
        deviceOperationsLayout = view.findViewById(R.id.skybell_device_operations)
        deviceOperationsPortLayout = view.findViewById(R.id.skybell_device_operations_port)
        micPortImage = view.findViewById(R.id.mic_port_layout)
        snapshotPortImage = view.findViewById(R.id.snapshot_port_layout)
        fullScreenButton = view.findViewById(R.id.full_screen)
        closeButton = view.findViewById(R.id.close)
        liveLayout = view.findViewById(R.id.live)
        pushToTalkText = view.findViewById(R.id.textView_push_to_talk)
        snapshotText = view.findViewById(R.id.textView_snapshot)
        errorMessageText = view.findViewById(R.id.textView_error_message)
        errorActionText = view.findViewById(R.id.textView_error_action)
        skybellActionLayout = view.findViewById(R.id.skybell_action)
        panelLockContainer = view.findViewById<FrameLayout>(R.id.panel_lock_container)
        //Attach click listeners to all widgets
        closeButton.setOnClickListener {
            requireActivity().finish()
        }
        fullScreenButton.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        closeImageButton.setOnClickListener(this)
        hangupImage.setOnClickListener(this)
        // In demo mode push-to-talk touches get no listener, so pressing those controls does
        // nothing.
        if (presenter.isDemoMode()) {
            pushToTalkButton.setOnTouchListener(null)
            micPortImage.setOnTouchListener(null)
        } else {
            pushToTalkButton.setOnTouchListener(this)
            micPortImage.setOnTouchListener(this)
        }
        screenshotButton.setOnClickListener(this)
        snapshotPortImage.setOnClickListener(this)
        flashView = view.findViewById(R.id.view_flash)
        marqueeText = view.findViewById(R.id.marquee_text_skybell)
        // onSurfaceTextureAvailable is delivered to this fragment once the texture is ready.
        videoTexture.surfaceTextureListener = this

        rootLayout.isClickable = true
        // Starts in the portrait layout; onConfigurationChanged switches to landscape later.
        setPortraitLayout()

        //Read the doorbell passed in the arguments
        if (arguments != null) {
            // When arguments exist they must hold the doorbell under this key, since its name is
            // read with !!. Without arguments doorBell stays null.
            doorBell = arguments?.getParcelable("skybell_object")
            cameraNameText.text = doorBell!!.deviceName
        }

        // Uses the context stored in onAttach; the saver reports back through onPermissionDenied
        // and onShowPermissionRationale.
        snapshotManager = ScreenshotSaver(context, this)
        // Demo mode renders into the VideoView and live mode into the TextureView; the visibility
        // switch below matches that choice.
        presenter.onViewReady(if (presenter.isDemoMode()) videoView else videoTexture)

        if (presenter.isDemoMode()) {
            setVisibilityAll(View.VISIBLE, videoView, marqueeText)
            setVisibilityAll(View.INVISIBLE, videoTexture, loadingLayout, loadingText)
            val blink = MockDataProvider.createBlinkAnimation()
            marqueeText.animation = blink
            marqueeText.isSelected = true
        }

        orientationListener = object : OrientationEventListener(requireActivity()) {
            // Maps each sensor angle to a screen orientation constant, or to unspecified when
            // UIUtils returns no matching orientation.
            override fun onOrientationChanged(orientation: Int) {
                val `val` =
                    when (UIUtils.orientationForAngle(orientation)) {
                        UIUtils.Orientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        UIUtils.Orientation.PORTRAIT_UPSIDE_DOWN -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        UIUtils.Orientation.LEFT_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        UIUtils.Orientation.RIGHT_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }

                // Requests a rotation only for a known orientation that differs from the last
                // reading, and only when the activity is portrait-only or the system auto-rotate
                // setting is 1. && binds tighter than ||, so the first null check guards only the
                // cast. For example, with auto-rotate on, turning from portrait to right landscape
                // requests reverse landscape once, and further readings at that angle are ignored.
                if (`val` != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && lastOrientation != `val` &&
                    (activity != null && (activity as WatchLiveActivity).isPortraitOnly ||
                        Settings.System.getInt(
                            requireContext().contentResolver,
                            Settings.System.ACCELEROMETER_ROTATION,
                            0
                        ) == 1) &&
                    activity != null
                ) {
                    requireActivity().requestedOrientation = `val`
                }

                // Updated on every reading, unspecified ones included, so a position reached again
                // after an unspecified reading is requested again.
                lastOrientation = `val`
            }
        }
        orientationListener?.enable()
    }

    override fun onResume() {
        super.onResume()
        // A permission dialog pauses and resumes the fragment; this check keeps that resume from
        // reaching the presenter until onRequestPermissionsResult clears the flag.
        if (!BaseFragment.permissionRequestPending)
            presenter.onResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        orientationListener?.disable()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        BaseFragment.permissionRequestPending = false
        // 111 goes to the snapshot saver and 113 to the microphone helper; any other request code
        // is ignored.
        when (requestCode) {
            111 -> snapshotManager.onRequestPermissionsResult(permissions, grantResults, activity)
            113 -> pushToTalkController!!.onRequestPermissionsResult(permissions, grantResults, activity, true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape enables pinch zoom, hides the status bar through FLAG_FULLSCREEN on the host
        // activity and lets the video fill the screen. It then swaps the portrait controls for the
        // landscape bar and close button.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pinchZoomLayout.isEnabled = true
            host?.let { (it as WatchLiveActivity).window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) }
            rootLayout.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            fullScreenMode = false
            setVisibilityAll(
                View.GONE, deviceOperationsPortLayout, cameraNameLayout, liveLayout,
                wifiSignalImage, fullScreenButton, skybellActionLayout
            )
            setVisibilityAll(
                View.VISIBLE,
                deviceOperationsLayout,
                closeButton
            )
            //Reset the pinchZoom layout
            pinchZoomLayout.resetTransform()
        } else {
            setPortraitLayout()
        }
    }

    /**
     * Undoes the landscape setup: disables pinch zoom, clears the fullscreen flag and sets the
     * video height from a dimension resource. liveLayout follows pushToTalkEnabled because the
     * landscape branch hides it. Since onViewCreated also calls this before any button state
     * arrives, liveLayout starts hidden.
     */
    fun setPortraitLayout() {
        pinchZoomLayout.isEnabled = false
        host?.let { (it as WatchLiveActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) }
        val portHeight =
            resources.getDimension(R.dimen.Skybell_video_height).toInt()
        rootLayout.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, portHeight
            )
        fullScreenMode = true
        if (pushToTalkButton.isEnabled) {
        }
        if (pushToTalkEnabled) {
            liveLayout.setVisibility(View.VISIBLE)
        } else {
            liveLayout.setVisibility(View.GONE)
        }
        setVisibilityAll(
            View.VISIBLE, deviceOperationsPortLayout, cameraNameLayout,
            wifiSignalImage, fullScreenButton, skybellActionLayout
        )
        setVisibilityAll(
            View.GONE,
            deviceOperationsLayout,
            closeButton
        )
        pinchZoomLayout.resetTransform()
    }

    // *************************************    Abstract Methods Implementation    **************************************
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Wraps the texture's SurfaceTexture so the presenter can render into it through
        // getSurface.
        this.surface = Surface(videoTexture.surfaceTexture)

        // No need to listen for further surface texture events
        videoTexture.surfaceTextureListener = null
        // Without microphone permission the stream host is not fetched here; onMicrophoneGranted
        // reconnects later instead.
        if (hasMicPermission) {
            presenter.fetchDestinationHost()
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Drives push-to-talk from press and release. ACTION_DOWN marks the view pressed and calls
     * onMicrophoneDismissed on the helper's callback. ACTION_UP or ACTION_CANCEL calls
     * onMicrophoneRequired and clears the pressed state. Returning true for every event keeps the
     * gesture with this view, which it needs in order to receive the release.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.isPressed = true
                pushToTalkController!!.callback.onMicrophoneDismissed()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pushToTalkController!!.onMicrophoneRequired()
                v.isPressed = false
            }
        }
        return true
    }

    /**
     * Close and hang-up hide the error texts and ask the presenter to stop streaming; both
     * snapshot controls go through the saver's callback.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.close_image_button || viewId == R.id.hangup_image) {
            setErrorVisibility(View.GONE, View.GONE)
            setErrorVisibility(View.GONE, View.GONE)
            presenter.stopStreaming()
        } else if (viewId == R.id.snapshot_port_layout || viewId == R.id.fab_screenshot_button) {
            snapshotManager.callback.onPermissionDenied()
        }
    }

    /**
     * Takes the frame currently shown in the TextureView, has the saver flash flashView and save
     * that frame, then shows a long toast.
     */
    override fun onPermissionDenied() {
        snapshotManager.flashAndSave(videoTexture.bitmap, flashView)
        UIUtils.showToast(
            Toast.LENGTH_LONG,
            context,
            resources.getString(R.string.msg_your_snapshot_was)
        )
    }

    /**
     * Shows a dialog that leads to the app settings, using the storage permission title and
     * message.
     */
    override fun onShowPermissionRationale() {
        UIUtils.showGoToSettingsDialog(
            context,
            requireActivity(),
            R.string.storage_permission,
            R.string.msg_to_take_a
        )
    }

    // region Microphone callbacks
    override fun onMicrophoneDismissed() {
        // Starts push-to-talk in the presenter; onTouch reaches this on press when the helper's
        // callback is this fragment.
        presenter.onPushToTalkStart()
    }

    override fun onMicrophoneRationale() {
        // With no activity no dialog can be shown, so onRecordingStarted runs instead, and it
        // finishes the activity only if one is still attached.
        if (isActivityUnavailable) {
            onRecordingStarted()
            return
        }

        // 106 makes statusHandler open the go-to-settings dialog.
        statusHandler.sendEmptyMessage(106)
    }

    override fun onMicrophonePermissionRequired() {
        presenter.onRecordingStopped()
    }

    override fun onMicrophoneGranted() {
        // Enables video and reconnects, which covers permission granted after onCreate started the
        // presenter with video disabled.
        presenter.setVideoEnabled(true)
        presenter.onReconnect()
    }
    // endregion

    // region InitiateCaptureCallback
    override fun onRecordingStarted() {
        if(activity != null)
            requireActivity().finish();
    }

    override fun onRecordingStopped() {
        if (isActivityUnavailable) return

        // 102 shows the upgrade text without a retry action.
        statusHandler.sendEmptyMessage(102)
    }
    // endregion

    override fun onLockNotFound() {
        panelLockContainer.visibility = View.GONE
    }

    /**
     * Shows the lock container only when the Automation feature is on and the doorbell has an
     * owner id other than -1 or 0; every other case hides it.
     */
    override fun onLockFound() {
        AppHelper.getLocationId()
        if (AppHelper.isFeatureEnabled("Automation")) {
            val doorBell = doorBell
            if (doorBell != null && doorBell.ownerId != -1L && doorBell.ownerId != 0L) {
                panelLockContainer.visibility = View.VISIBLE
                return
            }
        }
        panelLockContainer.visibility = View.GONE
    }

    // -------------------------------------------------------------------- //
    override fun onSubscribed(subscriptionType: Int) {
        // Only type 56 is handled. The loading layout comes back with the hanging-up text, and
        // response 56 later finishes the activity.
        if (!getIsVisible()) return

        when (subscriptionType) {
            56 -> {
                setVolume(View.VISIBLE)
                loadingText.text = getString(R.string.hanging_up)
            }
        }
    }

    /**
     * Handles API responses by apiKey and ignores them while the fragment is hidden. 40 copies
     * doorbell details into the local DoorBell, 54 passes a check result to the presenter, 51
     * caches settings and the speaker volume for the current location, and 56 ends the screen.
     */
    override fun onResponse(response: BaseResponseModel) {
        val cookieResponseType = response.apiKey
        if (!getIsVisible()) return

        when (response.apiKey) {
            40 -> {
                val doorBellWatchLiveInfoResponse = response as DoorBellInfoResponse
                doorBell?.let { //Update doorbell object if it exists
                    it.camera.device.partner?.id =
                            doorBellWatchLiveInfoResponse.doorBell.camera.device.partner?.id
                    it.camera.device.serialNumber =
                            doorBellWatchLiveInfoResponse.doorBell.camera.device.serialNumber
                    it.camera.device.type =
                            doorBellWatchLiveInfoResponse.doorBell.camera.device.type
                    it.camera.avStreamConfiguration?.outgoingAudio =
                            doorBellWatchLiveInfoResponse.doorBell.camera.avStreamConfiguration?.outgoingAudio
                    it.camera.device.deviceName = doorBellWatchLiveInfoResponse.doorBell.deviceName

                    // Save the updated info.
                    doorBell?.ownerId = doorBellWatchLiveInfoResponse.doorBell.ownerId
                    doorBell?.partitionId =  doorBellWatchLiveInfoResponse.doorBell.partitionId
                    cameraNameText.text = doorBellWatchLiveInfoResponse.doorBell.deviceName
                }

                // Requires host to be a WatchLiveActivity. Fragments are looked up by tag first,
                // so a security or lock fragment already in the activity is reused rather than
                // added twice. commitAllowingStateLoss lets the replace go through even after the
                // activity has saved its state.
                host?.let {
                    val doorBell = doorBell
                    val activity = (it as WatchLiveActivity)
                    val fm = activity.supportFragmentManager

                    if (AppHelper.isFeatureEnabled("Security")) {
                        activity.securityFragment = fm.findFragmentByTag(
                            "security_fragment_tag") as PanelSecurityActionFragment?
                        if (activity.securityFragment == null) {
                            // Init to default if null.
                            val panelSecurityActionFragment = PanelSecurityActionFragment()

                            val bundle = Bundle()
                            bundle.putParcelable("skybell_object", doorBell)
                            panelSecurityActionFragment.arguments = bundle

                            activity.securityFragment = panelSecurityActionFragment
                        }
                        val securityFragmentTransaction = fm.beginTransaction()
                        securityFragmentTransaction.replace(
                            R.id.panel_action_fragment,
                            activity.securityFragment!!,
                            "security_fragment_tag"
                        )
                        securityFragmentTransaction.commitAllowingStateLoss()

                        // One AutomationLockPresenter is kept per activity, built from the
                        // doorbell's partition id; doorBell must be non-null here.
                        if (activity.binding == null)
                            activity.binding = AutomationLockPresenter(doorBell!!.partitionId)

                        // Link the security fragment and the presenter.
                        activity.securityFragment!!.apply {
                            nightEnabled = true
                            presenter = activity.binding
                            activity.binding!!.alarmView = this
                        }
                        activity.lockFragment = fm.findFragmentByTag(
                            "lock_fragment_tag") as PanelLockActionFragment?
                        if (activity.lockFragment  == null) {
                            val fragment = PanelLockActionFragment()
                            val bundle = Bundle()
                            // A null ownerId is stored as -1.
                            bundle.putLong("doorbell_lock_id", doorBell!!.ownerId ?: -1L)
                            fragment.arguments = bundle
                            activity.lockFragment = fragment
                        }
                        val lockFragmentTransaction = fm.beginTransaction()
                        lockFragmentTransaction.replace(
                            R.id.panel_lock_container,
                            activity.lockFragment!!,
                            "lock_fragment_tag"
                        )
                        lockFragmentTransaction.commitAllowingStateLoss()
                        // The lock fragment and the lock presenter hold references to each other,
                        // as the security fragment and presenter do above.
                        activity.lockFragment!!.lockControl = activity.binding!!
                        activity.binding?.lockView = activity.lockFragment
                    }
                }

                // These steps run whether or not the Security feature is on.
                dismissProgressBar()
                presenter.onStatusUpdate(
                    doorBellWatchLiveInfoResponse
                )
                // If the current location has no cached settings, an empty list, or a null first
                // entry, presenter.onMessage is called with the partner id. A null id skips the
                // call.
                val allSettings = CommonCache.getInstance().settings ?: LongSparseArray()
                val settingsList = allSettings[AppHelper.getLocationId()]
                if (settingsList == null || settingsList.isEmpty() || settingsList[0] == null) {
                    doorBell?.let {
                        val serial = it.camera.device.partner?.id
                        serial?.let { it1 -> presenter.onMessage(it1)
                        }
                    }
                }
            }
            54 -> {
                val resp = response as DoorBellCheckResponse
                presenter.onJsonMessage(resp.checkResult)
            }
            51 -> {
                val resp = response as DoorBellSettingsResponse
                // Settings are cached under the current location id, which the 40 branch checks;
                // the speaker volume is saved only when settings are present.
                CommonCache.getInstance().addSettings(resp.settings, AppHelper.getLocationId())
                resp.settings?.let { ViewFinder.saveSpeakerVolume(context, it.speakerVolume) }
            }
            56 -> {
                // Removes the progress bar, tells the presenter it is disconnected and then
                // finishes the activity.
                dismissProgressBar()
                presenter.onDisconnected()
                requireActivity().finish()
            }
        }
    }

    /**
     * Handles failures that carry a result. While the fragment is visible the progress bar is
     * removed first. Then 40 goes to presenter.onFailure, 56 finishes the activity, 54 passes the
     * result code and 55 pauses the stream.
     */
    override fun onResult(cookieResponseType: Int, ex: ApiFailedException) {
        val response = ex.resultData
        if (!getIsVisible()) return
        dismissProgressBar()

        when (cookieResponseType) {
            40 -> presenter.onFailure(ex)
            56 -> requireActivity().finish()
            54 -> presenter.onErrorCode(ex.resultCode)
            55 -> presenter.onStreamPaused()
        }
    }

    /**
     * Handles exceptions like onResult, except that 54 schedules a retry with code 103 instead of
     * passing an error code. Returns true on every path, including when hidden.
     */
    override fun onError(cookieResponseType: Int, ex: Exception): Boolean {
        val errorReason = ex.message
        if (!getIsVisible()) return true
        dismissProgressBar()

        when (cookieResponseType) {
            40 -> presenter.onFailure(ex)
            56 -> requireActivity().finish()
            54 -> presenter.scheduleRetry(103)
        }
        return true
    }

    /**
     * Clears pending request callbacks and disconnects the presenter before logging. The event
     * records how long the page was shown, formatted by DeviceUtils, and where the screen was
     * opened from.
     */
    override fun onRefreshPause() {
        clearRequestCallbacks()
        presenter.onDisconnected()
        if (accessedFrom != null && !accessedFrom!!.isEmpty()) {
            AnalyticsHelper.trackEvent(
                getContext(),
                "Skybell watch live",
                SdkHelpers.buildMap(
                    "Duration",
                    DeviceUtils.formatDuration(pageViewTime),
                    "Accessed from",
                    accessedFrom
                )
            )
        }
    }

    /**
     * Declares no members; host holds this type and is cast to WatchLiveActivity where it is used.
     */
    interface WatchLiveHost

    companion object {
        /**
         * Starting value of lastOrientation.
         */
        const val NO_ORIENTATION = 0

        /**
         * Fills in the error texts and hooks retry to the action text. Visibility is left to
         * setErrorVisibility, so each status case decides whether tap to retry shows.
         * statusHandler calls this with the fragment passed explicitly.
         */
        @JvmStatic
        fun showErrorMessage(
            watchLiveFragment: WatchLiveFragment,
            @StringRes errorStringId: Int
        ) {
            watchLiveFragment.apply {
                errorMessageText.setValidText(getString(errorStringId))
                errorActionText.setValidText(getString(R.string.tap_to_retry))
                errorActionText.setOnClickListener(retryClickListener)
            }
        }
    }
}
