/*
 * Shows the microphone settings step of camera enrollment and lets a save decide what happens
 * next. The settings list comes from MicrophoneViewModel's settingsItems, and Back calls save
 * instead of navigating. The view model's result LiveData then drives the screen: a spinner while
 * loading, a disable-microphone confirmation when the success payload is a CommandResult, the
 * privacy-mode screen for any other success, or an error dialog on failure.
 */
package app.camera.setup2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.listitems.LoginFragment
import app.listitems.SettingsAdapter
import app.settings.EmptyStateViewModelFactory
import app.settings.MicrophoneViewModel
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import settings.payload.CommandResult

open class UnicornSummaryFragment: UnicornBaseEnrollmentFragment(), LoginFragment {

    private var attachedContext:Context? = null
    private var settingsList : TCRecyclerView?= null
    private var viewModel: MicrophoneViewModel?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        settingsList = view.findViewById(R.id.settings_summary_list)
        settingsList?.setHasFixedSize(true)
        settingsList?.let {
            SdkHelpers.setupLinearLayout(1, it)
        }
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(R.string.microphone))

        // The view model and both observers are set up only when the attached context is also a
        // LifecycleOwner. Otherwise viewModel stays null, the list never gets an adapter and
        // goBack does nothing.
        val activity = attachedContext
        val lifecycleOwner = activity as? LifecycleOwner
        if (activity != null && lifecycleOwner != null) {
            // Scoped to this fragment's viewModelStore, so the view model belongs to this fragment
            // rather than to the host.
            viewModel = ViewModelProvider(
                    viewModelStore,
                    EmptyStateViewModelFactory()
            ).get(MicrophoneViewModel::class.java)

           // Each new settings list replaces the adapter outright. Both observers use
           // viewLifecycleOwner, so they stop when the view is destroyed.
           viewModel?.settingsItems?.observe(viewLifecycleOwner, Observer { list ->

                attachedContext?.let {
                    settingsList?.adapter = SettingsAdapter(it, viewModel, list, this)
                }

            })

            viewModel?.result?.observe(viewLifecycleOwner, Observer { res ->
                attachedContext?.let {
                    when (res) {
                        is Result.Loading -> {
                            showLoading2()
                        }
                        is Result.Success -> {
                            // A CommandResult payload asks the user to confirm before the
                            // microphone is disabled; the listener is given this fragment so it
                            // can act on the choice.
                            if (res.data is CommandResult) {
                                attachedContext?.let {
                                    showConfirmationDialog(getString(R.string.warning), getString(R.string.msg_disabling_the_microphone_will),
                                        getString(R.string.disable), getString(R.string.cancel), DisableMicrophoneConfirmListener(this), null)
                                }
                            } else {
                                openPrivacyMode()
                            }
                        }
                        is Result.Error -> {
                            dismissProgressBar()
                            showErrorDialog("SAVING_ERROR_DIALOG", getString(R.string.error),
                                    getString(R.string.msg_unable_to_save_camera_settings), getString(R.string.ok), null, true)

                        }
                        else -> {
                            // Any other result state just hides the progress bar.
                            dismissProgressBar()
                        }
                    }
                }
            })
        }

        return view
    }

    override fun onNext() {
        navigateTo("SOUND_STREAMING_RECORDING")
    }

    /**
     * Back does not navigate directly: save reports through result, and the success or error
     * branch above decides what happens next.
     */
    override fun goBack() {
        viewModel?.save()
    }

    override fun onCameraReady() {}

    override fun onSettingChanged(accessoryId: Int, enabledValue: Int) {}

    /**
     * Open so that a subclass can change where a plain successful save leads; the progress bar is
     * dismissed before leaving.
     */
    open fun openPrivacyMode() {
        dismissProgressBar()
        navigateTo("PRIVACY_MODE")
    }
}
