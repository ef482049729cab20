/*
 * Shows a settings list driven by a view model and turns the model's save result into navigation.
 * onCreateView inflates the summary layout, creates the model through createViewModel, attaches
 * observers for the items and for the save result, and then calls load. The open members for the
 * view model, the title and both destinations let a subclass reuse the same flow for another step.
 */
package steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.listitems.SettingsActionListener
import app.listitems.SettingsAdapter
import app.settings.BaseSettingsViewModel
import app.settings.MicrophoneViewModel
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers

/**
 * Microphone settings step of the doorbell set-up: the settings list of the microphone (on/off,
 * sensitivity, recording). The primary button (goBack in these steps) saves them; a successful
 * save moves on to night vision. The toolbar's back (onNext) returns to the sound streaming step.
 */
open class MicrophoneSettingsFragment : UnicornBaseEnrollmentFragment(), SettingsActionListener {

    /**
     * Set in onCreateView; while it is still null, goBack moves on without saving and
     * onItemsUpdated does nothing.
     */
    protected var viewModel: BaseSettingsViewModel? = null

    open fun createViewModel(): BaseSettingsViewModel =
        ViewModelProvider(this).get(MicrophoneViewModel::class.java)

    open fun getTitleRes(): Int = R.string.microphone

    /** Where a successful save leads. */
    open fun getSavedScreen(): String = "NIGHT_VISION"

    /** Where back leads. */
    open fun getPreviousScreen(): String = "SOUND_STREAMING_RECORDING"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        val settingsList: TCRecyclerView? = rootView.findViewById(R.id.settings_summary_list)
        settingsList?.let {
            it.setHasFixedSize(true)
            SdkHelpers.setupLinearLayout(1, it)
        }
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(getString(getTitleRes()))
        val model = createViewModel()
        viewModel = model
        // Each emission replaces the adapter with a new one over the same model; emissions that
        // arrive while the fragment has no context, or that carry null items, are ignored.
        model.settingsItems.observe(viewLifecycleOwner) { items ->
            val context = context
            if (context != null && items != null) {
                settingsList?.adapter = SettingsAdapter(context, model, items, this)
            }
        }
        // Success moves on to getSavedScreen; an error keeps the user on this step and shows a
        // dialog; any other result only hides the progress.
        model.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> showLoading2()
                is Result.Success -> {
                    dismissProgressBar()
                    navigateTo(getSavedScreen())
                }
                is Result.Error -> {
                    dismissProgressBar()
                    showConfirmationDialog(getString(R.string.error),
                        getString(R.string.msg_unable_to_save_camera_settings), null, getString(R.string.ok), null, null)
                }
                else -> dismissProgressBar()
            }
        }
        model.load()
        registerFragment()
        return rootView
    }

    override fun onItemChanged(position: Int, value: Int) {
    }

    /**
     * Asks the model to load again; the settingsItems observer then rebuilds the list from
     * whatever it emits.
     */
    override fun onItemsUpdated() {
        viewModel?.load()
    }

    override fun getNextButtonTextRes(): Int = R.string.save

    /**
     * A save's outcome arrives through the result observer, which does the navigation; a model
     * without a save action moves on at once.
     */
    override fun goBack() {
        val model = viewModel
        if (model != null && model.hasSaveAction()) {
            model.save()
        } else {
            navigateTo(getSavedScreen())
        }
    }

    override fun onNext() {
        navigateTo(getPreviousScreen())
    }
}
