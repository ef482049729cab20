/*
 * Starts a firmware update for the selected camera and closes the screen once the camera reports
 * how the update ended. When the view is created, it fetches NoOpSettingsViewModel from the
 * activity and launches its update call. It then observes two LiveData sources. The view model's
 * result shows progress and reports "started", while the selected camera's firmware upgrade state
 * decides between success and failure. Every outcome reaches the host as a one-entry map through
 * PartitionCallbacks.onDataReady, so the host must implement that interface by the time onAttach
 * runs.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.camera.model.UnicornTransactionResponse
import app.camera2.CamerasManager
import app.settings.BaseSettingsViewModel
import app.settings.makeFirmwareUpdateApicall
import app.settings.NoOpSettingsViewModel
import app.ui.BaseDiyFragment
import app.video.layout.FirmwareUpgradeState
import app.webrtc.PartitionCallbacks
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

class FirmwareUpdateFragment : BaseDiyFragment() {
    private var viewModel: BaseSettingsViewModel? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set once in onAttach and used for every report to the host.
     */
    private var callbacks: PartitionCallbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a PartitionCallbacks throws IllegalStateException here, so later
        // reports always have a target.
        callbacks = context as? PartitionCallbacks ?: throw IllegalStateException("Activity must implement fragment's callbacks.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_updating_firmware, container, false)

        (activity as? UnicornSettingsActivity)?.supportActionBar?.title = getString(R.string.setup)
        (activity as? UnicornSettingsActivity)?.exitMenuVisible = true
        (activity as? UnicornSettingsActivity)?.invalidateOptionsMenu()

        progressBar = view?.findViewById<ProgressBar>(R.id.progress_bar)
        view?.findViewById<TCTextView>(R.id.description)
        view?.findViewById<TCTextView>(R.id.title)

        // Scoped to the activity, so this is the same instance other fragments of that activity
        // get, and it outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(NoOpSettingsViewModel::class.java)
        // Runs in a scope created here, not one taken from the view lifecycle; the main dispatcher,
        // because the call sets the LiveData's value.
        val updateViewModel = viewModel as NoOpSettingsViewModel
        CoroutineScope(Dispatchers.Main).launch { updateViewModel.makeFirmwareUpdateApicall() }

        // Upgradable after some other status is handled as success and UpgradeFailed as failure.
        // Any other status leaves the screen open. finish() does not take effect at once, so
        // requireActivity() still works for the toast.
        var upgradeInProgress = false
        // The flag lives in this closure, so it starts as false each time the view is created.
        // Example: Upgradable as the first emission does nothing, some other state sets the flag,
        // and a later Upgradable then reports success.
        CamerasManager.selectedCamera.observe(viewLifecycleOwner, Observer<ICamera?> { camera ->
            val upgradeState = camera?.camera?.device?.configuration?.firmware?.upgradeState
            // A null camera or missing firmware gives a null state, which also sets the flag, so
            // null followed by Upgradable counts as success.
            if (upgradeState != FirmwareUpgradeState.Upgradable && upgradeState != FirmwareUpgradeState.UpgradeFailed) {
                upgradeInProgress = true
            }
            if (upgradeInProgress && upgradeState == FirmwareUpgradeState.Upgradable) {
                // The host gets the state among its result extras under "firmware_update_state";
                // the strings differ in case, so keep them in step with its reader.
                callbacks?.onDataReady(hashMapOf<String, Any>("firmware_update_state" to "successful"))
                activity?.finish()
                Toast.makeText(requireActivity(), getString(R.string.msg_successfully_updated_firmware), Toast.LENGTH_LONG).show()
            } else if (upgradeState == FirmwareUpgradeState.UpgradeFailed) {
                // Failure needs no earlier state, so a camera that is already UpgradeFailed closes
                // the screen on the first emission.
                callbacks?.onDataReady(hashMapOf<String, Any>("firmware_update_state" to "Failed"))
                activity?.finish()
                Toast.makeText(requireActivity(), getString(R.string.msg_firmware_update_failed), Toast.LENGTH_LONG).show()
            }
        })
        (viewModel as? NoOpSettingsViewModel)?.resultLiveData?.observe(viewLifecycleOwner, Observer { result ->
            if (context != null) {
                Objects.toString(result)
                // Loading shows the progress bar, and other results leave its visibility as it is.
                if (result is Result.Loading) {
                    if (progressBar != null) {
                        progressBar!!.visibility = View.VISIBLE
                    }
                } else if (result is Result.Success) {
                    Objects.toString(result.data)
                    val data = result.data
                    // Only a UnicornTransactionResponse payload is reported as started; any other
                    // Success payload, and any Error, sends nothing to the host.
                    if (data is UnicornTransactionResponse) {
                        Objects.toString(data.data)
                        if (callbacks != null) {
                            callbacks!!.onDataReady(hashMapOf<String, Any>("firmware_update_state" to "started"))
                        }
                    } else {
                        Objects.toString(result.data)
                    }
                }
            }
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
