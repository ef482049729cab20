/*
 * Partition summary step of camera enrollment: it lists partition settings from a
 * PartitionViewModel in a recycler view, titles the toolbar by partition and panel support, and
 * picks the next screen. The view model is created in onCreateView only when the attached context
 * is a LifecycleOwner, and its settings list and save result are observed through FunctionObserver
 * wrappers. Going back copies the camera name and last sync time onto the last configuration,
 * resets its unset flags and saves. onNext and onContinue branch on the connect timeout, the chime
 * state and whether any locks exist.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.automation.AutomationManager
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.listitems.SettingsActionListener
import app.settings.PartitionViewModel
import app.settings.UnicornViewModelFactory
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.TCUtils
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import unnamed.SdkHelpers

open class UnicornSummaryFragment : UnicornBaseEnrollmentFragment() , SettingsActionListener {

    private var mContext: Context? = null
    internal var summaryList: TCRecyclerView? = null
    private var partitionMessage: String = ""

    internal var viewModel: PartitionViewModel? = null
    /**
     * Read once at construction from lastSyncTime and returned by getDeviceId to look up the
     * camera.
     */
    private val deviceId: Long = AppSettings.getInstance().lastSyncTime

    companion object {
        // Marks still-unset (zero) values of the configuration being enrolled as -1.
        @JvmStatic
        fun resetCameraFlags() {
            val configuration = CamerasManager.lastConfiguration
            configuration ?.let{
                // Example: pendingRequestId 0 becomes -1 and snapshotTime 0L becomes -1L; non-zero
                // values stay, and nothing happens without a configuration.
                if(it.pendingRequestId==0){
                    it.pendingRequestId=-1
                }
            }
            configuration ?.let {
                if(it.snapshotTime==0L){
                    it.snapshotTime=-1L
                }
            }
        }
    }

    open fun onContinue() {
        dismissProgressBar()
        // Any lock known to AutomationManager routes to lock settings first; otherwise
        // goToMotionZone runs, which subclasses may override.
        if (AutomationManager.lockInfos.isNotEmpty()) {
            navigateTo("LOCK_SETTINGS")
        }
        else{
            goToMotionZone()
        }

    }

    open fun goToMotionZone() {
        navigateTo("MOTION_ZONE")
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        this.summaryList = view.findViewById(R.id.settings_summary_list)
        summaryList?.setHasFixedSize(true)
        summaryList?.let { SdkHelpers.setupLinearLayout(1, it) }

        // Title rule: partitions_and_panel only when panel partition is supported and the last
        // configuration reports getVopEnabled() as true; otherwise, a null configuration included,
        // partitions.
        val resId = if (TCUtils.isPanelPartitionSupported()) {
            val isVopEnabled = CamerasManager.lastConfiguration?.details?.getVopEnabled() == true
            if (isVopEnabled) R.string.partitions_and_panel else R.string.partitions
        } else {
            R.string.partitions
        }

        val title = getString(resId)
        (activity as? CameraEnrollmentActivity)?.setToolbarTitle(title)
        // Flags are reset on each view creation as well as on back.
        resetCameraFlags()

        val context = mContext
        // The observers are bound to the view's lifecycle. If the attached context is not a
        // LifecycleOwner, no view model is created and save on back does nothing.
        val owner = context as? LifecycleOwner

        if (context != null && owner != null) {
            // The camera name fills the message's format placeholder; a null name gives an empty
            // string.
            partitionMessage = getString(R.string.msg_select_a_partition).format(AppSettings.getInstance().cameraName ?: "")

            val camera = CamerasManager.findCameraById(getDeviceId())
            val cameraInfo = camera as? CameraInfo
            cameraInfo?.priority
            // Scoped to this fragment's viewModelStore, so the same model is returned across view
            // recreation while the fragment lives; the factory gets the message and the camera,
            // null when it is not a CameraInfo.
            viewModel = ViewModelProvider(viewModelStore, UnicornViewModelFactory(partitionMessage, cameraInfo))
                .get(PartitionViewModel::class.java).also { model ->
                    model.settingsItems.observe(viewLifecycleOwner, FunctionObserver(SettingsListUpdater(this)))
                    model.result.observe(viewLifecycleOwner, FunctionObserver(SaveResultObserver(this)))
                }
        }

        return view
    }


    /**
     * These SettingsActionListener callbacks do nothing here and cannot be overridden.
     */
    final override fun onItemsUpdated() = Unit

    final override fun onItemChanged(position: Int, value: Int) = Unit


    open fun getDeviceId(): Long = deviceId
    override fun isNavigationVisible(): Boolean = false

    override fun onNext() {
        // A connect timeout of 5 or 7 skips chime handling and goes to the success preview;
        // otherwise an enabled chime continues with the base onNext, and a disabled or missing
        // chime leads to wired chime setup.
        if (AppSettings.getInstance().connectTimeout != 5 && AppSettings.getInstance().connectTimeout != 7) {
            val chime = CamerasManager.lastConfiguration?.chime
            val enabled = chime?.getEnabled()
            if (enabled == true) {
                super.onNext()
            } else {
                navigateTo("ENABLE_WIRED_CHIME")
            }
        } else {
            navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
        }
    }

    override fun goBack() {
        // Name and last sync time are copied onto the configuration before saving; nothing is
        // copied when there is no configuration.
        var unicornDoorbell = CamerasManager.lastConfiguration
        unicornDoorbell?.name = AppSettings.getInstance().cameraName
        CamerasManager.lastConfiguration?.let({
            AppSettings.getInstance().lastSyncTime.also { lastSyncTime ->
                it.lastSeenTime = lastSyncTime
            }
        })
        resetCameraFlags()
        // No-op when no view model was created in onCreateView.
        viewModel?.save()
    }
}
