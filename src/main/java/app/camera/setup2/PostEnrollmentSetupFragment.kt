/*
 * A configurable setup screen shown after camera enrollment. Its constructor resource ids fill the
 * title, subtitle, image, description, secondary button and bottom text, and NO_FLAGS hides the
 * optional parts. The integer enrollmentStep then decides what onClick, onSecondaryButtonClick,
 * goBack and onNext do: most branches route by screen name through navigateTo, and step 4 can
 * launch a settings activity. setChimeEnabled sends a chime request on an IO coroutine, then logs
 * and navigates on the main thread, waiting on chimeTimer when enabling; onStop cancels that
 * timer.
 */
package app.camera.setup2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.automation.AutomationManager
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.settings2.AppSettings
import app.unicorn.util.CameraUtils
import app.util.StringUtils
import app.video.KibanaLogManager
import app.video.layout.CameraSamples
import app.video.layout.WidgetSize
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.unicorn.view.FenixSettingsActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.payload.ClipSettings

/**
 * Post Enrollment process fragment page
 */
open class PostEnrollmentSetupFragment(
    protected var imageResId: Int,
    private val titleResId: Int,
    protected var subTitleResId: Int,
    private val nextTextResIdDefault: Int,
    private val descriptionResId: Int,
    private val enrollmentStep: Int,
    private val secondaryButtonResId: Int = NO_FLAGS,
    private val bottomDescriptionResId: Int = NO_FLAGS
) : UnicornBaseEnrollmentFragment() {

    private var titleView: TextView? = null
    protected var subTitleView: TextView? = null
    private var descriptionView: TextView? = null
    private var imageView: ImageView? = null
    /**
     * Stays null until bindViews copies the default into it, so getNextButtonTextRes falls back to
     * R.string.next before binding.
     */
    private var nextTextResId: Int? = null
    private lateinit var rootView: View
    private var secondaryButton: Button? = null
    private var bottomDescriptionView: TextView? = null
    /**
     * Created only on the enable-chime path; cancelled in onStop so the delayed navigation cannot
     * fire after the screen has stopped.
     */
    private var chimeTimer: Timer? = null
    /**
     * Read from the fragment arguments and forwarded to the troubleshooting screen, where it also
     * picks indoor or outdoor help.
     */
    private var nextScreenId: String? = null
    /**
     * Delay between sending the chime-enable request and moving on to the doorbell ring check.
     */
    private val chimeRetryDelayMs = 5000L

    companion object {
        private val TAG = PostEnrollmentSetupFragment::class.simpleName

        // Marks a resource that is not shown
        private const val NO_FLAGS = -1
    }

    /**
     * Steps 12, 13 and 14 report nothing to save; they are also the steps that goBack and onNext
     * send to troubleshooting.
     */
    override fun canSave(): Boolean {
        return when (enrollmentStep) {
            12 -> false
            13 -> false
            14 -> false
            else -> true
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before bindViews, which reads rootView.context for its strings.
        rootView = inflater.inflate(R.layout.fragment_object_detection_screen, container, false)
        bindViews(rootView)
        // With no arguments or no NEXT_SCREEN_ID key, nextScreenId stays null and
        // navigateToTroubleshoot picks the outdoor screen.
        arguments?.let {
            nextScreenId = it.getString("NEXT_SCREEN_ID")
        }
        return rootView
    }

    open fun bindViews(view: View) {
        titleView = view.findViewById(R.id.title)
        subTitleView = view.findViewById(R.id.sub_title)
        imageView = view.findViewById(R.id.image_view_id)
        descriptionView = view.findViewById(R.id.description)
        secondaryButton = view.findViewById(R.id.button_secondary)
        bottomDescriptionView = view.findViewById(R.id.description_bottom)

        titleView?.text = rootView.context.resources.getString(titleResId)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.setup))

        nextTextResId = nextTextResIdDefault
        // The subtitle string is parsed as HTML in compact mode, so markup inside the resource
        // renders as styled text.
        subTitleView?.text = Html.fromHtml(
            rootView.context.resources.getString(subTitleResId),
            Html.FROM_HTML_MODE_COMPACT
        )

        // Each optional part is filled only when its id is not NO_FLAGS; otherwise it keeps the
        // visibility set in the layout.
        if (descriptionResId != NO_FLAGS) {
            descriptionView?.visibility = View.VISIBLE
            descriptionView?.text = rootView.context.resources.getString(descriptionResId)
            // A tap on the description goes through onClick, which acts only for steps 4, 7 and 8.
            descriptionView?.setOnClickListener { onClick(it) }
        }

        if (imageResId != NO_FLAGS) {
            imageView?.setImageResource(imageResId)
        }

        if (secondaryButtonResId != NO_FLAGS) {
            secondaryButton?.visibility = View.VISIBLE
            secondaryButton?.setText(secondaryButtonResId)
            secondaryButton?.setOnClickListener { onSecondaryButtonClick() }
        }

        if (bottomDescriptionResId != NO_FLAGS) {
            bottomDescriptionView?.visibility = View.VISIBLE
            bottomDescriptionView?.setText(bottomDescriptionResId)
        }
        // Styling needs attachedContext from onAttach; when it is null the button keeps its layout
        // styling.
        styleSecondaryButton()
        registerFragment()
    }


    open fun onClick(view: View) {
        when (enrollmentStep) {
            // A tap on the description turns the chime off, while the back action for the same
            // step turns it on.
            7 -> {
                setChimeEnabled(enabled = false)
            }
            8 -> {
                navigateTo("STATUS_LIGHT")
            }
            // The hosting context must be a LifecycleOwner, or the "as" cast throws
            // ClassCastException.
            4 -> {
                dismissProgressBar()
                val result = CamerasManager.getInstance().actionResult
                result.removeObservers(context as LifecycleOwner)
                // Falls back to a sample camera when the firmware device id does not resolve to a
                // UnicornCamera.
                val cameraDevice = CamerasManager.getInstance()
                    .findCameraById(CamerasManager.getInstance().firmwareDeviceId) as? UnicornCamera
                    ?: CameraSamples.createUnicornCamera()
                // An enabled camera opens FenixSettingsActivity; otherwise UnicornSettingsActivity
                // opens.
                val cls = (if (cameraDevice.isEnabled)
                    FenixSettingsActivity::class.java
                else
                    UnicornSettingsActivity::class.java)
                val intent: Intent
                val cameraConf = CamerasManager.getInstance().lastConfiguration
                // Copies the last fetched configuration onto the camera before it goes into the
                // intent extras; without a configuration the intent carries no camera extras.
                if (cameraConf != null) {
                    val camera = cameraDevice.camera
                    camera?.configuration?.partitionId = cameraConf.partitionId
                    camera?.configuration?.lockId = cameraConf.snapshotTime
                    cameraDevice.setMuted(cameraConf.online ?: false)
                    camera?.avStreamConfiguration?.fov = WidgetSize.fromApiValue(cameraConf.video?.getFov())
                    // The privacy fields change only when the configuration has a privacy value,
                    // and privacySupported is then set to true.
                    if (cameraConf.privacy?.getEnabled() != null) {
                        camera?.configuration?.privacySupported = cameraConf.privacy?.getEnabled() != null
                        camera?.configuration?.privacyEnabled = cameraConf.privacy?.getEnabled() == true
                    }
                    camera?.configuration?.chimeEnabled = cameraConf.chime?.getEnabled() == true
                    val cc = CamerasManager.getInstance().lastConfiguration
                    val zones = CameraUtils.CameraHelper.toUnicornZones(cc?.zones)
                    camera?.configuration?.zones = zones
                    cameraDevice.mediaId = cameraConf.mediaId
                    intent = Intent(context, cls)
                    CameraUtils.CameraHelper.putCameraExtras(intent, cameraDevice)
                    } else
                    intent = Intent(context, cls)

                intent.putExtra("CURRENT_SELECTED_INDEX", when (enrollmentStep) {
                    2 -> {
                        100
                    }
                    3 -> {
                        101
                    }
                    else -> {
                        -1
                    }
                })
                intent.putExtra("IS_FROM_ENROLLMENT", true)
                activity?.startActivity(intent)
            }
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here for styleSecondaryButton, which runs later during onCreateView.
        attachedContext = context
    }

    open fun onSecondaryButtonClick() {
        when (enrollmentStep) {
            2 -> {
                navigateTo("CAMERA_LIGHT")
            }
            3 -> {
                navigateTo("SOUND_STREAMING_RECORDING")
            }
            // Stores a success result intent on a DIY host activity, then continues to the camera
            // type list.
            4 -> {
                val intent = Intent()
                intent.putExtra("enrollement_sucess", true)
                (activity as? DIYBaseActivity)?.let {
                    it.resultIntent = intent
                    it.setIntent(intent)
                }
                navigateTo("CAMERA_TYPE_LIST")
            }
            else -> {
                // Calls the base back behaviour directly, which skips this class's goBack
                // override.
                super.goBack()
            }
        }
    }

    override fun goBack() {
        when (enrollmentStep) {
            2 -> {
                navigateTo(" NIGHT_VISION_SETTINGS")
            }
            3 -> {
                navigateTo(" DETECTION_AREA_SETTINGS")
            }
            4 -> {
                // Step 4 finishes the activity with RESULT_OK and the success flag, so the caller
                // sees a completed enrollment. Steps with no branch here do nothing on back.
                activity?.intent?.putExtra("enrollement_sucess", true)
                activity?.setResult(Activity.RESULT_OK, activity?.intent)
                activity?.finish()
            }
            7 -> {
                setChimeEnabled(enabled = true)
            }
            8 -> {
                navigateAfterChimeSettings()
            }
            10 -> {
                navigateTo("CONNECT_POWER")
            }
            11 -> {
                navigateTo("PAIR_BLUETOOTH")
            }
            12, 13, 14 -> {
                navigateToTroubleshoot()
            }
        }
    }

    override fun onNext() {
        when (enrollmentStep) {
            // The first matching condition wins. With lock infos present the screen goes to
            // LOCK_SETTINGS even on a multi-partition device, the reverse of the order in
            // navigateAfterChimeSettings.
            3 -> {
                when {
                    (AutomationManager.lockInfos.isNotEmpty()) ->{
                        navigateTo("LOCK_SETTINGS")
                    }
                    DeviceUtils.isMultiPartition() ->{
                        navigateTo("PARTITION_SETTINGS")
                    }
                    AppSettings.getInstance().connectTimeout == 5 ->{
                        navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
                    }
                    else -> navigateTo("ENABLE_WIRED_CHIME")
                }
            }
            12, 13, 14 -> {
                navigateToTroubleshoot()
            }
            else -> {
                super.onNext()
            }
        }
    }

    private fun setChimeEnabled(enabled: Boolean) {
        // Wraps ClipSettings(enabled) for the chime operation sent to the device.
        val request = OperationRequest(
            -1,
            ClipSettings(enabled),
            "home.do.chime",
            ""
        )
        // Both paths below dismiss this loading indicator, the enable path only after
        // chimeRetryDelayMs.
        showLoading2()
        CoroutineScope(Dispatchers.IO).launch {
            CamerasManager.getInstance().setDeviceConfiguration(request)
            // Updates the cached configuration after the request, so later reads of the chime flag
            // match what was sent.
            CamerasManager.getInstance().lastConfiguration?.chime?.setEnabled(enabled)
            // Dismissing the loader and navigating happen in a Main coroutine launched from the IO
            // one.
            CoroutineScope(Dispatchers.Main).launch {
                if (enabled) {
                    // For enabling, the screen waits 5000 ms before asking whether the doorbell
                    // rings. TimerTask runs on the timer's own thread, so its work moves back to
                    // the main thread.
                    chimeTimer = Timer()
                    chimeTimer!!.schedule(object : TimerTask() {
                        override fun run() {
                            CoroutineScope(Dispatchers.Main.immediate).launch {
                                dismissProgressBar()
                                // Logs an empty string when no configuration has been fetched.
                                val lastSeenTime =
                                    CamerasManager.getInstance().lastConfiguration?.let { StringUtils.getNewFormatDate(it.lastSeenTime) } ?: ""
                                KibanaLogManager.logSuccess(
                                    "INDOOR_CHIME_SETTINGS",
                                    lastSeenTime
                                )
                                navigateTo("DOES_THE_DOORBELL_RING")
                            }
                        }
                    }, chimeRetryDelayMs)
                } else {
                    dismissProgressBar()
                    val lastSeenTime =
                        CamerasManager.getInstance().lastConfiguration?.let { StringUtils.getNewFormatDate(it.lastSeenTime) } ?: ""
                    KibanaLogManager.logSuccess(
                        "INDOOR_CHIME_SETTINGS",
                        lastSeenTime
                    )
                    // Turning the chime off skips the ring check and goes straight to the later
                    // settings.
                    navigateAfterChimeSettings()

                }
            }
        }
    }

    private fun navigateToTroubleshoot(){
        // initArguments is called before the bundle is written, and nextScreenId is forwarded so
        // the help screen knows where setup continues.
        initArguments()
        arguments.putString("NEXT_SCREEN_ID", nextScreenId)
        // When setup would continue to the camera preview success screen, the indoor help screen
        // opens; any other value, including null, opens the outdoor one.
        if(nextScreenId == "SETUP_SUCCESS_CAMERA_PREVIEW"){
            navigateTo(" INDOOR_NEED_HELP")
        }else{
            navigateTo("OUTDOOR_TROUBLE_SHOOT")
        }
    }
    
    open fun styleSecondaryButton() {
        attachedContext?.let { context ->
            secondaryButton?.apply {
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.white_button_pill_shape_background
                )
                setTextColor(context.getColor(R.color.black_80_opacity))
            }
        }
    }

    /**
     * Checks partitions first, then locks, and falls back to MOTION_ZONE.
     */
    private fun navigateAfterChimeSettings() {
        when {
            DeviceUtils.isMultiPartition() -> {
                navigateTo("PARTITION_SETTINGS")
            }
            AutomationManager.lockInfos.isNotEmpty() -> {
                navigateTo("LOCK_SETTINGS")
            }
            else -> {
                navigateTo("MOTION_ZONE")
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        // Only a pending chime navigation is cancelled; the timer is not recreated when the screen
        // returns.
        chimeTimer?.cancel()
    }

    override fun getNextButtonTextRes() = nextTextResId ?: R.string.next

}
