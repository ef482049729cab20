/*
 * Shows a settings landing list for one camera device, turns row taps into numeric selection codes
 * for the host, and runs the device delete flow. onAttach requires a PartitionCallbacks host, and
 * onCreateView then reads the device from arguments, creates the adapter, builds the list and
 * subscribes to results. buildSettingsItems rebuilds settingsItems from unicornDevice,
 * doorbellEnabled and showFullSettings, and the setter hands each new list to the adapter.
 * Deletion shows a confirmation dialog and sends an update through settingsPresenter. A 30 second
 * unregisterHandler timer then runs until an unregistration success or failure event for this
 * device finishes the activity or shows a retry dialog.
 */
package com.caldeto.tc2.video.unicorn.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.settings.list.SettingsAdapter
import app.automation.AutomationManager
import app.camera.state.CameraInfo
import app.webrtc.PartitionCallbacks
import app.webrtc.UnicornVideoView
import apierror.ApiFailedException
import unnamed.SdkHelpers
import app.camera2.CamerasManager
import mvp.Presenter
import app.panel2.PanelStatusManager
import app.camera.setup.UnicornSettingsPresenter
import app.camera.model.IntValueResponse
import app.unicorn.util.CameraUtils

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.network.signalr.models.SignalREventResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Contains common behavior for Unicorn Settings landing screen
 */
open class CameraSettingsBaseFragment : BaseFragment(), UnicornVideoView,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {


    /**
     * Stays false until CamerasManager.actionResult first emits; until then every row that takes
     * an online flag is built disabled.
     */
    var doorbellEnabled = false

    /**
     * Row index of this device in the caller's list; it goes back in the result intent when the
     * device is deleted, and -1 means none was given.
     */
    var listPosition = -1
    /**
     * Set from the activity's IS_FROM_ENROLLMENT extra; when true, the short list leaves out the
     * delete rows.
     */
    var fromEnrollment = false

    /**
     * Chooses between the long and the short list in buildSettingsItems, and is also passed to
     * cameraFromBundle when the device is read.
     */
    open var showFullSettings = false

    /**
     * Host activity, assigned in onAttach; onClick reports selection codes through it.
     */
    @JvmField
    var listener: PartitionCallbacks? = null

    var settingsRecyclerView: TCRecyclerView? = null

    var settingsAdapter: SettingsAdapter? = null

    var settingsItems: ArrayList<SettingsItem>? = null
        set(value) {
            field = value
            // The adapter made in onCreateView shows the list it holds, so a rebuilt list is handed on.
            settingsAdapter?.settingsItems = value
        }

    /**
     * Null until onCreate or onCreateView reads it from a bundle; while null, buildSettingsItems
     * clears the list.
     */
    open var unicornDevice: CameraInfo? = null

    var settingsPresenter: UnicornSettingsPresenter? = null


    /**
     * Holds the pending 30 second timeout after an update response; cleared when an unregistration
     * event arrives or the fragment is destroyed.
     */
    var unregisterHandler: Handler? = null

    companion object {
        @JvmField
        val NO_OP_CODE = 0
    }


    /**
     * {@inheritDoc}
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stored before the host check, so attachedContext is set even when the check below
        // throws.
        attachedContext = context
        // Any host that does not implement PartitionCallbacks fails fast, because onClick has no
        // other way to report selections.
        if (context is PartitionCallbacks) {
            listener = context
        } else {
            throw IllegalStateException("Activity must implement fragment's callbacks.")
        }
    }

    /**
     * Only the failure dialog's tag is handled, so dismissing it resends the update and restarts
     * the delete attempt; the confirmation dialog uses a different tag and is not handled here.
     */
    final override fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        if (tag.equals("unicorn_delete_camera_error_tag")) {
            showProgress(getString(R.string.unregistering_your_camera))
            // Falls back to -1 when no device is loaded.
            settingsPresenter?.sendSettingUpdate(unicornDevice?.getBitrate() ?: -1)
        }
    }

    /**
     * Only responses with API key 1056 that cast to IntValueResponse start the timeout; other
     * responses are ignored.
     */
    final override fun onResponse(model: BaseResponseModel) {
        if (model?.getApiKey() == 1056) {
            val response = model as? IntValueResponse
            if (response != null) {
                // Cancels any earlier timer first, so a repeated response restarts the 30 second
                // window instead of stacking two failure dialogs.
                unregisterHandler?.removeCallbacksAndMessages(null)
                unregisterHandler = Handler(Looper.getMainLooper())
                // no unregistration result arrived in time
                unregisterHandler?.postDelayed(
                    { hideStreamLoading() },
                    30000L
                )
            }
        }
    }

    /**
     * The view handed to callers is this fragment itself.
     */
    final override fun getStreamView(): CameraSettingsBaseFragment {
        return this
    }

    /**
     * Despite the name, this is the success path: it sets the list position and a deleted flag on
     * the activity intent and closes UnicornSettingsActivity with RESULT_OK.
     */
    final override fun showStreamLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            dismissProgressBar()
            val activityIntent = activity?.intent
            activityIntent?.putExtra("key_unicorn_list_position", listPosition)
            activityIntent?.putExtra("key_unicorn_camera_deleted", true)

            (activity as? UnicornSettingsActivity)?.setResult(Activity.RESULT_OK, activityIntent)
            (activity as? UnicornSettingsActivity)?.finish()
        }
    }

    /**
     * The failure path: shows a dialog tagged unicorn_delete_camera_error_tag, whose dismissal in
     * onDialogDismissed triggers a resend.
     */
    final override fun hideStreamLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            dismissProgressBar()
            showConfirmationDialog(
                "unicorn_delete_camera_error_tag",
                getString(R.string.delete_camera_failure),
                getString(R.string.msg_we_failed_to),
                getString(R.string.ok),
                getString(R.string.retry),
                false
            )
        }
    }

    /**
     * Every failed request, whatever its code, is treated as a failed delete.
     */
    final override fun onRequestFailed(requestCode: Int, exception: ApiFailedException) {
        hideStreamLoading()
    }

    final override fun onSuccess(model: BaseResponseModel) {
        // Only the two unregistration object types are handled; all other events fall through.
        when (model?.getObjectType()) {
            "UNREGISTRATIONSUCCESS" -> {
                val signalREventResponse = model as? SignalREventResponse

                // Events whose entityId differs from this device's getBitrate() value are ignored,
                // so unregistration of other devices does not close this screen.
                if (signalREventResponse?.entityInfo?.entityId == unicornDevice?.getBitrate()) {
                    // Moves to the main thread before clearing the timer and finishing, because
                    // the events were subscribed with DispatcherType.IO.
                    CoroutineScope(Dispatchers.Main).launch {
                        unregisterHandler?.removeCallbacksAndMessages(null)
                        unregisterHandler = null
                        showStreamLoading()
                    }
                }
            }
            "UNREGISTRATIONFAILURE" -> {
                val signalREventResponse = model as? SignalREventResponse
                if (signalREventResponse?.entityInfo?.entityId == unicornDevice?.getBitrate()) {
                    // Unlike the success branch, the handler is cleared on the calling thread;
                    // hideStreamLoading still moves its UI work to the main thread.
                    unregisterHandler?.removeCallbacksAndMessages(null)
                    unregisterHandler = null
                    hideStreamLoading()
                }
            }
        }
    }

    /**
     * Null until onCreateView has created the presenter.
     */
    final override fun getPresenter(): Presenter? {
        return settingsPresenter
    }


    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { bundle ->
            listPosition = bundle.getInt("key_unicorn_list_position", -1)
            // Restored values are replaced in onCreateView, which reads listPosition and
            // unicornDevice again from the arguments.
            unicornDevice = CameraUtils.CameraHelper.cameraFromBundle(bundle, showFullSettings)
        }
    }

    /**
     * {@inheritDoc}
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout must contain settings_summary_list; if it does not, no layout manager or
        // adapter is attached and the list stays empty.
        val view = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)
        settingsRecyclerView = view.findViewById(R.id.settings_summary_list)
        settingsRecyclerView?.setHasFixedSize(true)
        if (settingsRecyclerView != null) {
            SdkHelpers.setupLinearLayout(LinearLayoutManager.VERTICAL, settingsRecyclerView!!)
        }

        // re-initialize position and device from the arguments
        listPosition =
            arguments?.getInt("key_unicorn_list_position", -1)
                ?: -1
        // A missing arguments bundle gives position -1, and cameraFromBundle decides the device.
        unicornDevice = CameraUtils.CameraHelper.cameraFromBundle(
            arguments,
            showFullSettings
        )

        // check from where unicorn settings is called
        fromEnrollment =
            (activity?.intent?.getBooleanExtra("IS_FROM_ENROLLMENT", false)
                ?: false) as Boolean

        // init settings list adapter
        settingsAdapter = attachedContext?.let {
            // No adapter is created when attachedContext is null, and every later notify call is
            // then skipped through the safe call.
            SettingsAdapter(
                it,
                settingsItems,
                this,
                this
            )
        }
        // The adapter must be attached before startDataCollection so its notify reaches the list.
        settingsRecyclerView?.adapter = settingsAdapter

        // The first build uses doorbellEnabled false, so online-dependent rows start disabled
        // until actionResult emits.
        startDataCollection()

        //fetch settings if unicorn device is not null and unicorn device online
        if (unicornDevice != null && unicornDevice?.isOnline() == true) {
            // observer for fetch settings response
            val owner = attachedContext as? LifecycleOwner
            // Registration also requires the attached context to be a LifecycleOwner, although the
            // observer itself uses viewLifecycleOwner and is removed with the view.
            if (owner != null) {
                // The observer is bound to the view's lifecycle. It is only added when the device
                // is online at view creation, and each emission rebuilds the whole list.
                CamerasManager.actionResult.observe(viewLifecycleOwner) {
                    // Setting this before the rebuild is what makes the online rows enabled for a
                    // device that is online.
                    doorbellEnabled = true
                    buildSettingsItems()
                    settingsAdapter?.notifyDataSetChanged()
                }
            }
        }

        // register for signalR events
        EventsBroadcaster.collectEvent(
            "UNREGISTRATIONSUCCESS",
            DispatcherType.IO, this
        )
        // The same fragment is registered for both event names, and onSuccess tells them apart by
        // object type.
        EventsBroadcaster.collectEvent(
            "UNREGISTRATIONFAILURE",
            DispatcherType.IO, this
        )

        // init unicorn setting presenter
        val unicornSettingsPresenter = UnicornSettingsPresenter()
        // The fragment is passed to the presenter through onSuccess before the presenter is
        // stored, so getPresenter returns a presenter that already has it.
        unicornSettingsPresenter.onSuccess(this)
        settingsPresenter = unicornSettingsPresenter
        return view
    }


    /**
     * The whole dataset changes on each rebuild, so a full notify is used instead of per-item
     * updates.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun startDataCollection() {
        // Main.immediate runs the block at once when already on the main thread, so the list is
        // built before onCreateView returns.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            buildSettingsItems()
            settingsAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Every call starts from a new list, so calling it repeatedly never duplicates rows.
     */
    open fun buildSettingsItems() {
        if (unicornDevice != null) {
            if (showFullSettings) {
                // Elvis binds tighter than &&, so this is doorbellEnabled && (isOnline ?: false);
                // e.g. an online device with doorbellEnabled false gives false, and every row that
                // takes this flag is disabled.
                val online = doorbellEnabled && unicornDevice?.isOnline() ?: false
                // A missing device id becomes -1 before the settings lookup, and camera may be
                // null, which leaves the name and quality values null.
                val camera = CamerasManager.getCameraSettings((unicornDevice?.getBitrate() ?: -1).toLong())

                // Assigning through the setter gives the adapter this new list before any rows are
                // added.
                settingsItems = arrayListOf()
                // Limited access hides the name and information rows here and the delete row at
                // the end.
                if (!DeviceUtils.isLimitedAccess()) {
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            camera?.getName(),
                            0,
                            R.string.device_name,
                            true,
                            online
                        )
                    )
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            null,
                            0,
                            R.string.device_information,
                            true,
                            online
                        )
                    )
                }

                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        null,
                        1,
                        R.string.configurations,
                        false
                    )
                )
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        null,
                        0,
                        R.string.led,
                        true,
                        online
                    )
                )
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        "",
                        0,
                        R.string.chimes,
                        true,
                        online
                    )
                )
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        "",
                        0,
                        R.string.motion_detection,
                        true,
                        online
                    )
                )
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        camera?.getStreamUrl(),
                        0,
                        R.string.image_quality,
                        true,
                        online
                    )
                )
                // level name with its first letter in title case
                val volumeLevel = camera?.getConfiguration()?.volumes?.speaker?.name?.replaceFirstChar {
                    // Only the first letter changes; e.g. "medium" becomes "Medium", "HIGH" stays
                    // as it is, and a missing configuration gives null.
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        volumeLevel,
                        0,
                        R.string.speaker_volume,
                        true, online
                    )
                )
                // The row shows the name of the active partition whose id equals
                // camera.getPriority(), or null when none matches or camera is null.
                if (DeviceUtils.isPartitionEnabled()) {
                    val partitionName = PanelStatusManager.getInstance().activePartitions.firstOrNull { partition ->
                        camera != null && partition.getPartitionId() == camera.getPriority()
                    }?.getPartitionName()
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            partitionName,
                            0,
                            R.string.partitions,
                            true,
                            online
                        )
                    )
                }
                // The locks row appears only when lock infos exist, and it shows the lock whose id
                // equals camera.getLastUpdate().
                if (AutomationManager.lockInfos.isNotEmpty()) {
                    val lockName = AutomationManager.lockInfos.firstOrNull { autoLockInfo ->
                        camera != null && autoLockInfo.getLockID() == camera.getLastUpdate()
                    }?.getLockName()
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            lockName,
                            0,
                            R.string.locks,
                            true,
                            online
                        )
                    )
                }
                // The delete row uses type 2 and no online flag, so its availability does not
                // depend on the online state.
                if (!DeviceUtils.isLimitedAccess()) {
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            "",
                            2,
                            R.string.delete_skybell,
                            true
                        )
                    )
                }

            } else {
                // Same precedence as in the long list: doorbellEnabled && (isOnline ?: false).
                val online = doorbellEnabled && unicornDevice?.isOnline() ?: false
                val isLiveStream = fromEnrollment
                settingsItems = arrayListOf()
                // Rows built with this flag are disabled while isLive() is true; e.g. with online
                // true and isLive true, detection, sound and video rows are disabled, but general
                // stays enabled.
                val itemsEnabled = online && !unicornDevice!!.isLive()

                if (!DeviceUtils.isLimitedAccess())
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            "",
                            0,
                            R.string.detection,
                            true,
                            itemsEnabled
                        )
                    )
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        "",
                        0,
                        R.string.sound_and_lights,
                        true,
                        itemsEnabled
                    )
                )
                if (!DeviceUtils.isLimitedAccess())
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            "",
                            0,
                            R.string.video,
                            true,
                            itemsEnabled
                        )
                    )
                (settingsItems as ArrayList<SettingsItem>).add(
                    SettingsItem(
                        "",
                        0,
                        R.string.general,
                        true,
                        true
                    )
                )

                // Troubleshooting appears only for devices that are snoozed or supported, and is
                // always enabled.
                if (unicornDevice!!.isSnoozed() || unicornDevice!!
                        .isSupported()
                ) {
                    (settingsItems as ArrayList<SettingsItem>).add(
                        SettingsItem(
                            "",
                            0,
                            R.string.troubleshooting,
                            true,
                            true
                        )
                    )
                }
                // No delete rows are offered when access is limited or the screen was opened from
                // enrollment.
                if (!DeviceUtils.isLimitedAccess() && !isLiveStream) {
                    if (unicornDevice!!.isSnoozed() || unicornDevice!!
                            .isSupported()
                    ) {
                        (settingsItems as ArrayList<SettingsItem>).add(
                            SettingsItem(
                                "", 2, R.string.delete_camera, false
                            )
                        )
                    }
                    // A device that is both snoozed or supported and motion enabled gets both
                    // delete rows.
                    if (unicornDevice!!.isMotionEnabled()) {
                        (settingsItems as ArrayList<SettingsItem>).add(
                            SettingsItem("", 2, R.string.delete_doorbell, false)
                        )
                    }
                }
            }
        } else {
            // Clears the adapter's list through the setter, so the screen shows no rows.
            settingsItems = null
        }
    }


    /**
     * {@inheritDoc}
     */
    override fun onClick(v: View) {
        // Delete rows are matched by view tag before any position lookup, so they open the dialog
        // even when disabled.
        if (matchesDeleteTag(v.tag)) {
            displayDeleteCameraDialog()
        } else {
            // Views not in the list give NO_POSITION (-1), and getOrNull turns that and any index
            // past the end into null, so the tap is ignored.
            val position = settingsRecyclerView?.getChildLayoutPosition(v) ?: -1
            val item = settingsItems?.getOrNull(position)
            // Disabled rows ignore taps.
            if (item != null && item.enabled) {
                // Each title id maps to one selection code; e.g. tapping the video row gives 1001,
                // which notifySelection passes to the host.
                var result: Int? = null
                when (item.titleId) {
                    R.string.detection ->
                        result = 999
                    R.string.sound_and_lights ->
                        result = 1000
                    R.string.video ->
                        result = 1001
                    R.string.video_quality ->
                        result = 1012
                    R.string.text_alert ->
                        result = 1002
                    R.string.general ->
                        result = 1003
                    R.string.troubleshooting ->
                        result = 1027
                    R.string.partitions ->
                        result = 1017
                    R.string.locks ->
                        result = 1018
                    R.string.device_name ->
                        result = 1016
                    R.string.device_information ->
                        result = 1020
                    R.string.chimes ->
                        result = 10001
                    R.string.speaker_volume ->
                        result = 10002
                    R.string.image_quality ->
                        result = 10003
                    R.string.led ->
                        result = 10000
                    R.string.led_color ->
                        result = 10004
                    R.string.motion_detection ->
                        result = 10005
                    // Delete rows open the dialog and leave result null, so the host gets no
                    // selection for them.
                    R.string.delete_doorbell, R.string.delete_camera ->
                        displayDeleteCameraDialog()
                }
                if (result != null)
                    listener?.let { PartitionCallbacks.PartitionCallbackHelper.notifySelection(it, result) }
            }
        }
    }

    /**
     * Tags are compared without case to the localized titles; a null tag compares as "", and a
     * null attachedContext makes every comparison false.
     */
    open fun matchesDeleteTag(tag: Any?): Boolean {
        // The delete_doorbell tag always matches, without any check on the device.
        if (attachedContext?.getString(R.string.delete_doorbell).equals(tag?.toString() ?: "", ignoreCase = true)) {
            return true
        } else if (attachedContext?.getString(R.string.delete_camera).equals(tag?.toString() ?: "", ignoreCase = true) &&
            (unicornDevice != null && unicornDevice!!.isSnoozed() || unicornDevice != null && unicornDevice!!
                .isSupported())
        ) {
            // The delete_camera tag matches only for a device that is snoozed or supported.
            return true
        } else if (attachedContext?.getString(R.string.delete_skybell).equals(tag?.toString() ?: "", ignoreCase = true) &&
            unicornDevice != null && unicornDevice!!.isDoorbell()
        ) {
            // The delete_skybell tag matches only when the device is a doorbell.
            return true
        }

        return false
    }

    fun displayDeleteCameraDialog() {
        val dialogFragment = ConfirmationDialogFragment()

        // isDoorbell is checked before isMotionEnabled, so a device with both flags gets the
        // delete_skybell title; the message below follows the same order.
        val title = when {
            unicornDevice != null && unicornDevice!!.isDoorbell() -> {
                attachedContext?.getString(R.string.delete_skybell) ?: ""
            }
            unicornDevice != null && unicornDevice!!.isMotionEnabled() -> {
                attachedContext?.getString(R.string.delete_doorbell) ?: ""
            }
            else -> {
                attachedContext?.getString(R.string.delete_camera) ?: ""
            }
        }
        val message = when {
            unicornDevice != null && unicornDevice!!.isDoorbell() -> {
                attachedContext?.getString(R.string.msg_are_you_sure_you) ?: ""
            }
            unicornDevice != null && unicornDevice!!.isMotionEnabled() -> {
                attachedContext?.getString(R.string.msg_unicorn_delete_confirm) ?: ""
            }
            else -> {
                attachedContext?.getString(R.string.msg_unicorn_VX3_delete_confirm) ?: ""
            }
        }

        // The listener receives this fragment and the dialog.
        dialogFragment.setDialogContent(
            title,
            message,
            attachedContext?.getString(R.string.no),
            attachedContext?.getString(R.string.yes),
            DeleteCameraDialogListener(this, dialogFragment)
        )
        // No dialog is shown when the fragment has no activity.
        if (activity?.supportFragmentManager != null) {
            dialogFragment.show(
                activity?.supportFragmentManager!!, "unicorn_delete_camera_tag"
            )
        }
    }


    /**
     * {@inheritDoc}
     */
    final override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
    }

    override fun onDestroy() {
        // Cancelling here stops a pending timeout from calling hideStreamLoading after the
        // fragment is gone.
        unregisterHandler?.removeCallbacksAndMessages(null)
        unregisterHandler = null
        super.onDestroy()
    }

}
