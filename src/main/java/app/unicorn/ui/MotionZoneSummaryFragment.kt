/*
 * Shows the lock settings list during camera enrollment and stores them before the flow moves on.
 * onCreateView builds a LockViewModel from a subtitle holding the camera name and from the camera
 * found by getCameraId(). It then observes two streams: the view model's items, which become a
 * SettingsAdapter, and its save result, which drives a loading state, the MOTION_ZONE step or an
 * error dialog. goBack() copies the stored camera name and sync time onto
 * CamerasManager.lastConfiguration before saving. The skip button goes through onNext() instead.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.listitems.SettingsActionListener
import app.listitems.SettingsAdapter
import app.settings.LockViewModel
import app.settings.LockViewModelFactory
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers

/**
 * Lock settings step of camera enrollment. Saving happens in goBack() (the Next button), and a successful save moves
 * on to the motion zone step.
 */
open class MotionZoneSummaryFragment : UnicornBaseEnrollmentFragment(), SettingsActionListener {
    var settingsList: TCRecyclerView? = null
    private var skipButton: Button? = null
    /**
     * Shadows the fragment's own context property. It is set in onAttach and is what the null
     * checks below read.
     */
    private var context: Context? = null
    var viewModel: LockViewModel? = null
    private var subtitle: String = ""
    /**
     * Read once, when the fragment is constructed, from AppSettings' lastSyncTime; getCameraId()
     * returns it unless a subclass overrides it.
     */
    private val cameraId = AppSettings.getInstance().lastSyncTime

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        skipButton = rootView.findViewById<Button>(R.id.settings_summary_button_skip)?.apply {
            visibility = View.VISIBLE
        }
        settingsList = rootView.findViewById<TCRecyclerView>(R.id.settings_summary_list)?.apply {
            setHasFixedSize(true)
        }?.also {
            // Runs only when the list view was found in the layout.
            SdkHelpers.setupLinearLayout(1, it)
        }
        // Skip goes through onNext(), so it follows the same setup-flow check.
        skipButton?.setOnClickListener { onNext() }

        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.door_lock))

        // Observers are tied to the view's lifecycle, not the host's. If the host is not a
        // LifecycleOwner, no view model is created and goBack() saves nothing.
        val lifecycleOwner = context as? LifecycleOwner
        if (context != null && lifecycleOwner != null) {
            // With no stored camera name, the placeholder is filled with nothing.
            subtitle = getString(R.string.msg_select_a_lock_unicorn).format(AppSettings.getInstance().cameraName ?: "")
            // The as? cast means a camera that is not a CameraInfo reaches the factory as null.
            val factory = LockViewModelFactory(subtitle, CamerasManager.findCameraById(getCameraId()) as? CameraInfo)
            // Uses this fragment's own store, so each fragment instance gets its own
            // LockViewModel.
            viewModel = ViewModelProvider(viewModelStore, factory).get(LockViewModel::class.java)
            // Every emitted list gets a new adapter, with this fragment as its action listener.
            viewModel?.settingsItems?.observe(viewLifecycleOwner, { items ->
                settingsList.run {
                    this?.adapter = this@MotionZoneSummaryFragment.context?.let {
                        SettingsAdapter(it, viewModel, items, this@MotionZoneSummaryFragment)
                    }
                }
            })
            viewModel?.result?.observe(viewLifecycleOwner, { result ->
                if (context != null) {
                    when (result) {
                        is Result.Loading -> {
                            showLoading2()
                        }

                        is Result.Success -> {
                            dismissProgressBar()
                            navigateTo("MOTION_ZONE")
                        }

                        is Result.Error -> {
                            dismissProgressBar()
                            // The user stays on this step after the dialog.
                            showConfirmationDialog("SAVING_ERROR_DIALOG",
                                getString(R.string.error),
                                getString(R.string.msg_unable_to_save_camera_settings),
                                getString(R.string.ok), null, true
                            )
                        }

                        else -> {
                            // Any other result only dismisses the progress bar.
                            dismissProgressBar()
                        }
                    }
                }
            })
        }
        return rootView
    }

    final override fun onItemsUpdated() {
    }

    final override fun onItemChanged(position: Int, value: Int) {
    }

    /**
     * Dismisses progress and then goes through showMotionZone(), so a subclass override of that
     * method changes this destination too.
     */
    open fun refreshMotionZone() {
        dismissProgressBar()
        showMotionZone()
    }

    open fun showMotionZone(){
        navigateTo("MOTION_ZONE")
    }

    /**
     * Goes to the same MOTION_ZONE step that a successful save leads to.
     */
    open fun openMotionZone() {
        navigateTo("MOTION_ZONE")
    }

    open fun getCameraId(): Long {
        return cameraId
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onNext() {
        // Only users with full access go on to the personalization steps.
        if (!DeviceUtils.isLimitedAccess()) {
            // Limited-access users end enrollment at SETUP_SUCCESS_CAMERA_PREVIEW instead of the
            // base step order.
            super.onNext()
        } else {
            navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
        }
    }

    override fun goBack() {
        // Both writes are skipped when lastConfiguration is null, but save() still runs. save() is
        // skipped only when no view model was created, and its outcome arrives through the result
        // observer.
        CamerasManager.lastConfiguration?.name = AppSettings.getInstance().cameraName
        CamerasManager.lastConfiguration?.lastSeenTime = AppSettings.getInstance().lastSyncTime
        viewModel?.save()
    }
}
