/*
 * Lists the night vision settings during enrollment and stores them when the user moves on.
 * onCreateView looks up the camera by the id kept in AppSettings, builds a NightVisionViewModel
 * through BaseCameraViewModelFactory, and observes two streams. The settings items become a
 * SettingsAdapter. The save result shows loading, moves to SETUP_SUCCESS or raises an error
 * dialog. The layout and flow match MotionZoneSummaryFragment, except that goBack() only calls
 * save() and nothing else changes configuration.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.camera2.CamerasManager
import app.listitems.SettingsActionListener
import app.listitems.SettingsAdapter
import app.settings.BaseCameraViewModelFactory
import app.settings.NightVisionViewModel
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers

/**
 * Night vision settings step. Saving happens in goBack() (the Next button), and a successful save moves on to setup
 * success.
 */
class NightVisionSummaryFragment : UnicornBaseEnrollmentFragment(), SettingsActionListener {
    private var settingsList: TCRecyclerView? = null
    /**
     * Shadows the fragment's own context property and is set in onAttach; the observers below read
     * this field.
     */
    private var context: Context? = null
    private var viewModel: NightVisionViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        settingsList = rootView.findViewById<TCRecyclerView>(R.id.settings_summary_list)?.apply {
            setHasFixedSize(true)
        }
        if (settingsList != null) {
            // setupLinearLayout is called only when the list view exists in the layout.
            SdkHelpers.setupLinearLayout(1, settingsList!!)
        }
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.night_vision))
        // The host must be a LifecycleOwner. If it is not, nothing is observed and goBack() saves
        // nothing.
        val lifecycleOwner = this.context as? LifecycleOwner
        if (this.context != null && lifecycleOwner != null) {
            // The camera id comes from AppSettings' lastSyncTime, and the as? cast passes null to
            // the factory when the camera is not a UnicornCamera.
            val factory = BaseCameraViewModelFactory(CamerasManager.findCameraById(AppSettings.getInstance().lastSyncTime) as? UnicornCamera)
            // Uses this fragment's own store, so the view model lives as long as this fragment.
            viewModel = ViewModelProvider(viewModelStore, factory).get(NightVisionViewModel::class.java)
            if (viewModel != null) {
                viewModel!!.settingsItems?.observe(viewLifecycleOwner, Observer { settingItemList ->
                    if (context != null) {
                        // The check just above keeps context!! from throwing, and each emitted
                        // list replaces the adapter with a new one.
                        val settingsAdapter = SettingsAdapter(context!!, viewModel, settingItemList, this)
                        if (settingsList != null) {
                            settingsList!!.adapter = settingsAdapter
                        }
                    }
                })
            }
            if (viewModel != null) {
                viewModel!!.result?.observe(viewLifecycleOwner, Observer { result ->
                    if (context != null) {
                        if (result is Result.Loading) {
                            // Each state of the save call maps to one screen reaction. Loading
                            // shows progress, Success moves on, Error shows a dialog, and anything
                            // else only dismisses progress.
                            showLoading2()
                        } else if (result is Result.Success) {
                            dismissProgressBar()
                            navigateTo("SETUP_SUCCESS")
                        } else if (result is Result.Error) {
                            dismissProgressBar()
                            // The user stays on this step after the dialog.
                            showConfirmationDialog("SAVING_ERROR_DIALOG",
                                getString(R.string.error),
                                getString(R.string.msg_unable_to_save_camera_settings),
                                getString(R.string.ok), null, true
                            )
                        } else {
                            dismissProgressBar()
                        }
                    }
                })
            }
        }
        return rootView
    }

    override fun onItemsUpdated() {
    }

    override fun onItemChanged(position: Int, value: Int) {
    }

    /**
     * Only navigates. Saving happens only through goBack().
     */
    override fun onNext() {
        navigateTo("NIGHT_VISION")
    }

    override fun goBack() {
        // Does nothing when no view model was created; otherwise the outcome arrives through the
        // result observer above.
        viewModel?.save()
    }
}
