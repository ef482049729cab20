/*
 * Enrollment screen that shows a camera snapshot, a privacy-mode switch and a read-only microphone
 * switch. onCreateView seeds privacyModeEnabled from CamerasManager.lastConfiguration, binds the
 * views and requests a snapshot. Flipping the privacy switch sends a PrivacyRequest; when it
 * succeeds, the new state is written to the cached configuration and another snapshot is
 * requested. Privacy events subscribed in onCreate arrive in onSuccess, which brings the field,
 * the cached configuration and the switch back in line.
 */
package app.camera.setup2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import app.camera.setup.PrivacyModeRepository
import app.camera.setup.PrivacyResultDispatcher
import app.camera.setup.SnapshotCoroutine
import app.camera.setup.SnapshotResultPoster
import app.camera2.CamerasManager
import app.models.PrivacyModeStatusModel
import app.request6.PrivacyRequest
import app.streaming.callback.CameraRequestHandler
import app.subscription.RequestManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.network.signalr.models.SignalRPrivacyResponse
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import settings.payload.FeatureToggle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.SnapshotStatus

class PrivacyModeFragment2 : UnicornBaseEnrollmentFragment() {

    /**
     * Seeded in onCreateView and then set either by the switch before togglePrivacyMode runs or by
     * onSuccess; requestSnapshot fetches an image only while this is false.
     */
    var privacyModeEnabled = false
    var privacySwitch: SwitchCompat? = null
    var microphoneSwitch: SwitchCompat? = null
    var microphoneSubtitle: TCTextView? = null
    var thumbnailProgressLayout: LinearLayout? = null
    var statusImage: ImageView? = null
    var privacyLayout: LinearLayout? = null
    var statusText: TCTextView? = null
    var snapshotImage: ImageView? = null
    /**
     * One repository serves both privacy and snapshot requests. shapShotcompletionBlock is
     * reassigned before each request, so only the most recent callback is live.
     */
    val requestHandler = PrivacyModeRepository()

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribes this fragment on the IO dispatcher to the three event names that onSuccess
        // matches against.
        EventsBroadcaster.collectEvent("CHANGEREQUESTSUCCESS", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("CHANGEREQUESTFAILURE", DispatcherType.IO, this)
        EventsBroadcaster.collectEvent("HOME.DO.PRIVACY", DispatcherType.IO, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutView = inflater.inflate(R.layout.fragment_privacy_mode_settings, container, false)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.setup))

        val cameraConfiguration = CamerasManager.lastConfiguration
        // A missing configuration or a missing privacy section counts as disabled.
        privacyModeEnabled = cameraConfiguration?.privacy?.getEnabled() ?: false

        layoutView?.findViewById<ProgressBar>(R.id.progressBar)
        statusText = layoutView?.findViewById(R.id.progressBar_inside_text)
        microphoneSubtitle = layoutView?.findViewById(R.id.micro_phone_subtitle)
        privacyLayout = layoutView?.findViewById(R.id.privacy_layout)
        thumbnailProgressLayout = layoutView?.findViewById(R.id.camera_thumbnail_progress_bar)
        privacySwitch = layoutView?.findViewById(R.id.privacy_switch)
        microphoneSwitch = layoutView?.findViewById(R.id.microphone_switch)
        snapshotImage = layoutView?.findViewById(R.id.snapshot_image)
        statusImage = layoutView?.findViewById(R.id.status_image)

        updateSwitchState()

        val loadingText = requireContext().getString(R.string.loading)
        requestSnapshot(loadingText)

        return layoutView
    }

    fun updateSwitchState() {
        privacySwitch?.isChecked = privacyModeEnabled
        // The listener is attached only after isChecked has been set, so the initial assignment
        // does not fire togglePrivacyMode.
        privacySwitch?.setOnCheckedChangeListener { _, isChecked ->
            privacyModeEnabled = isChecked
            togglePrivacyMode()
        }
        // The microphone switch is for display only: it is checked when hasValidVideoQuality is
        // true, and the subtitle appears only when that is false.
        microphoneSwitch?.isEnabled = false
        microphoneSwitch?.isChecked = hasValidVideoQuality()
        microphoneSubtitle?.visibility = if (hasValidVideoQuality()) View.GONE else View.VISIBLE
    }

    /**
     * Returns true only for the exact lowercase strings high, medium or low; a null configuration,
     * a null value or any other text, such as High, gives false.
     */
    fun hasValidVideoQuality(): Boolean =
        when (CamerasManager.lastConfiguration?.volumes?.microphone) {
            "high", "medium", "low" -> true
            else -> false
        }

    fun togglePrivacyMode() {
        // At this point getPrivacyShieldMessage still reads the state from before the toggle,
        // because the cached configuration is updated only in the success callback.
        showMessage(getPrivacyShieldMessage())
        setSnapshotVisible(false)

        CamerasManager.lastConfiguration?.let {
            val deviceId = it.lastSeenTime.toString()
            val nextState = privacyModeEnabled

            // On Success the new state is written to the cached configuration before
            // requestSnapshot runs, so both its message and its branch follow the new state;
            // PrivacyModeFailure opens a retry dialog, and any other status only hides the
            // progress layout.
            requestHandler.shapShotcompletionBlock = PrivacyResultDispatcher(requestHandler) {
                    uiModel: PrivacyModeStatusModel ->
                thumbnailProgressLayout?.visibility = View.GONE
                when (uiModel.status) {
                    SnapshotStatus.Success -> {
                        CamerasManager.lastConfiguration?.privacy?.setEnabled(privacyModeEnabled)
                        requestSnapshot(getPrivacyShieldMessage())
                    }
                    SnapshotStatus.PrivacyModeFailure -> {
                        showConfirmationDialog(
                            getString(R.string.msg_privacy_shield_failed_to_open_close),
                            getString(R.string.msg_privacy_shield_was_taking_too),
                            getString(R.string.close),
                            getString(R.string.try_again),
                            null,
                            RetryAction(this)
                        )
                    }
                    else -> {}
                }
            }

            val requestModel = PrivacyRequest(
                ZERO_INDEX,
                FeatureToggle(nextState),
                deviceId
            )
            RequestManager.makeRequest(
                requestModel,
                CameraRequestHandler.getInstance(),
                requestHandler,
                true
            )
        }
    }

    /**
     * Picks the text from the cached configuration rather than from privacyModeEnabled: enabled
     * gives closeing_privacy_shield, while disabled or unknown gives opening_privacy_shield.
     */
    fun getPrivacyShieldMessage(): String {
        return if (CamerasManager.lastConfiguration?.privacy?.getEnabled() == true) {
            requireContext().getString(R.string.closeing_privacy_shield)
        } else {
            requireContext().getString(R.string.opening_privacy_shield)
        }
    }

    fun requestSnapshot(message: String) {
        // With privacy on, no snapshot is fetched and the privacy layout is shown instead; with
        // privacy off but no cached configuration, only the message appears.
        if (!privacyModeEnabled) {
            showMessage(message)
            CamerasManager.lastConfiguration?.let {
                val deviceId = it.lastSeenTime.toString()
                requestHandler.shapShotcompletionBlock = SnapshotResultPoster(
                    requestHandler,
                    SnapshotStateHandler(this)
                )
                // The snapshot call runs on the IO dispatcher in its own scope, off the main
                // thread.
                CoroutineScope(Dispatchers.IO).launch {
                    SnapshotCoroutine(deviceId, requestHandler).run()
                }
            }
        } else {
            setSnapshotVisible(true)
        }
    }

    /**
     * Puts the view into a loading state: the progress layout and its text are visible, the status
     * icon is hidden and the previous snapshot bitmap is cleared.
     */
    fun showMessage(message: String) {
        thumbnailProgressLayout?.visibility = View.VISIBLE
        statusText?.text = message
        statusImage?.visibility = View.GONE
        snapshotImage?.setImageBitmap(null)
    }

    /**
     * The flag controls only privacyLayout; in both cases the progress layout and status icon are
     * hidden and the snapshot bitmap is cleared.
     */
    fun setSnapshotVisible(visible: Boolean) {
        thumbnailProgressLayout?.visibility = View.GONE
        privacyLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        statusImage?.visibility = View.GONE
        snapshotImage?.setImageBitmap(null)
    }

    /**
     * Applies only SignalRPrivacyResponse objects of the three subscribed types, and only when
     * their state differs from the local one. For example, a local false with isEnabled true
     * updates the field, the cached configuration and the switch, while an equal value changes
     * nothing.
     */
    override fun onSuccess(responseModel: BaseResponseModel?) {
        when (responseModel?.objectType) {
            "HOME.DO.PRIVACY", "CHANGEREQUESTSUCCESS", "CHANGEREQUESTFAILURE" ->
                if (responseModel is SignalRPrivacyResponse) {
                    val signedPrivacyModeToEnabled = responseModel.isEnabled
                    if (signedPrivacyModeToEnabled != privacyModeEnabled) {
                        privacyModeEnabled = signedPrivacyModeToEnabled
                        CamerasManager.lastConfiguration?.privacy?.setEnabled(
                            responseModel.isEnabled)
                        // Events are collected on the IO dispatcher, so the switch is rebound on
                        // the UI thread; if there is no activity, the field and configuration
                        // still change but the switch does not.
                        activity?.runOnUiThread {
                            // Removing the listener first keeps the isChecked assignment in
                            // updateSwitchState from firing togglePrivacyMode and sending a
                            // request for a state that came from the event.
                            privacySwitch?.setOnCheckedChangeListener(null)
                            updateSwitchState()
                        }
                    }
                }
        }
    }

    override fun onNext() {
        navigateTo("PRIVACY_MODE")
    }

    override fun goBack() {
        navigateTo("CAMERA_LIGHT")
    }
}
