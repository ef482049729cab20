/*
 * Drives one screen of camera settings. It reads a camera, a numeric settings type and a selection
 * index from its arguments, gets a matching BaseSettingsViewModel from CameraStreamFactory, and
 * binds that view model's item list and result LiveData to handlers for the view's lifetime. User
 * picks arrive through onItemChanged, which either opens a confirmation dialog or forwards the
 * change to the host's PartitionCallbacks. Server events reach onSuccess, which matches them to
 * the shown camera and then refetches config, reports a save failure or updates cached SD card
 * state. The confirmation and firmware dialogs share one ConfirmationDialogFragment instance held
 * in a field.
 */
package com.caldeto.tc2.video.unicorn.view

import app.unicorn.ui.CameraRotationAction
import app.unicorn.ui.CameraSettingsInvoker
import app.unicorn.ui.FirmwareUpdateScreenLauncher
import app.unicorn.ui.RefreshSettingsAction
import app.unicorn.ui.SdCardFormatAction2
import app.unicorn.ui.SettingItemsAdapterBinder
import app.unicorn.ui.SettingsRefreshAction
import app.unicorn.ui.SettingsResultHandler
import app.unicorn.ui.TurnOffSettingAction
import app.unicorn.ui.TurnOnSettingAction
import app.unicorn.ui.UnicornSettingsLambda
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.video.model.camera.StorageData
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.camera.model.DetectionZone
import app.camera.model.MotionData
import app.camera.model.ObjectClassification2
import app.camera.state.CameraInfo
import app.video.CameraStreamFactory
import app.unicorn.util.CameraUtils.CameraHelper
import app.webrtc.PartitionCallbacks
import unnamed.SdkHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listitems.SettingsActionListener
import settings.payload.CommandResult
import app.util.CoroutineUtils
import app.settings.BaseSettingsViewModel
import app.settings.CameraInfoViewModel
import app.settings.DetectionAreaSettingsViewModel
import app.settings.DetectionAreasViewModel
import app.settings.FetchConfigCoroutine
import app.settings.FieldOfViewFetchConfigJob
import app.settings.FieldOfViewViewModel
import app.settings.VideoOrientationViewModel

/**
 * The class is open, but its lifecycle and event overrides are final. Subclasses can change which
 * view model is built (createViewModel) and how command requests become dialogs
 * (showRequestDialog), but not the view setup or event routing.
 */
open class UnicornSettingsCommonFragment : BaseFragment(),
    SettingsActionListener {
    /**
     * The host activity as PartitionCallbacks. It stays null when the activity intent sets
     * key_is_from_settings to false, and then onItemChanged's default branch forwards nothing.
     */
    var callbacks: PartitionCallbacks? = null
    /**
     * Built by createViewModel from settingsType and camera. Later steps read it through safe
     * casts, except onItemsUpdated, which casts it directly.
     */
    internal var viewModel: BaseSettingsViewModel? = null
    var summaryList: TCRecyclerView? = null
    var saveButton: Button? = null
    var camera: CameraInfo? = null
    /**
     * Numeric code that picks the view model and the per-type behaviour. This fragment gives 1004,
     * 1020, 1023 and 10000 special handling, and the value is 0 when no arguments were given.
     */
    var settingsType: Int = 0
    /**
     * Index into the cached configuration's zone list for type 1023; -1 means no zone is selected.
     */
    var selectionIndex: Int = -1

    /**
     * The attached context when it is a LifecycleOwner. onCreateView wires its observers only when
     * this is non-null.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * One dialog instance reused by both show methods, so showing a new dialog first dismisses
     * whichever one is up.
     */
    var confirmationDialog: ConfirmationDialogFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        attachedContext = context

        val activity = activity
        if (activity != null) {
            val intent = activity.intent
            if (intent != null) {
                // A missing extra counts as true, so the callbacks requirement applies unless the
                // intent explicitly sets it to false.
                if (intent.getBooleanExtra("key_is_from_settings", true)) {
                    if (context is PartitionCallbacks) {
                        callbacks = context
                    } else {
                        throw IllegalStateException("Activity must implement fragment's callbacks.")
                    }
                }
            }
        }

        lifecycleOwner = attachedContext as? LifecycleOwner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreateView later reassigns both values from the arguments, and settingsType falls back
        // to 0 there when arguments are null, so these restored values hold only until the view is
        // created.
        savedInstanceState?.also {
            camera = it.run {
                CameraHelper.cameraFromBundle(
                    this,
                    false
                )
            }

            settingsType = it.getInt("key_unicorn_settings_type", 0)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_unicorn_summary, container, false)

        saveButton = view.findViewById(R.id.settings_summary_button_save)

        summaryList = view.findViewById<TCRecyclerView?>(R.id.settings_summary_list)
        summaryList?.setHasFixedSize(true)

        summaryList?.let { SdkHelpers.setupLinearLayout(LinearLayoutManager.VERTICAL, it) }

        // Arguments win over saved state: camera, type and index are re-read on every view
        // creation, before the view model is built from them.
        camera = CameraHelper.cameraFromBundle(
            arguments,
            false
        )

        settingsType = arguments?.getInt("key_unicorn_settings_type", 0) ?: 0

        selectionIndex =
            arguments?.getInt("key_unicorn_setting_selection_index", -1) ?: -1

        // Must run after camera and settingsType are set, because the factory picks the view model
        // from them.
        createViewModel()

        // Reloads only a view model whose loaded flag is already set; a view model without that
        // flag is not loaded at this point.
        viewModel?.takeIf { it.loaded }?.load()

        camera?.apply {
            when (settingsType) {
                // Detection-area editing copies the cached zone at selectionIndex into a new
                // DetectionZone with its own ObjectClassification2 and MotionData, so the view
                // model gets a separate object. For example, index 2 with three stored zones
                // copies the third one.
                1023 -> {
                    (viewModel as? DetectionAreaSettingsViewModel)?.run {
                        selectedIndex = selectionIndex

                        val selectedDetectionZone =
                            CamerasManager.lastConfiguration?.zones?.getOrNull(selectedIndex)
                        // Keeps the previous area when the index has no stored zone.
                        selectedDetectionZone?.run {
                            DetectionZone(
                                name,
                                isEnabled,
                                x,
                                y,
                                width,
                                height,
                                wscale,
                                hscale,
                                objectClassification.run {
                                    ObjectClassification2(
                                        isPerson,
                                        isAnimal,
                                        isVehicle,
                                        isMotion,
                                        packageDetected
                                    )
                                },
                                MotionData(threshold?.motion)
                            )
                        }?.let { detectionArea = it }

                        // The zone's name becomes selectedValue, which below becomes the action
                        // bar title; load runs only after the area is set.
                        selectedValue = detectionArea?.name
                        load()
                    }
                }

                // Type 1004 relabels the save button, and that label is also what enables the
                // button further down.
                1004 -> {
                    val text = getString(R.string.adjust_areas)
                    saveButton?.text = text
                }
            }
        }

        // Observers are attached only when the context is a LifecycleOwner and is still attached.
        lifecycleOwner?.let { owner ->
            viewModel?.run ViewModel@{
                if (attachedContext != null) {
                    isActive = true
                    // Item list changes go to SettingItemsAdapterBinder for this fragment. Tying
                    // the observer to viewLifecycleOwner stops delivery once the view is
                    // destroyed.
                    settingsItems?.observe(
                        this@UnicornSettingsCommonFragment.viewLifecycleOwner,
                        FunctionObserver(SettingItemsAdapterBinder(this@UnicornSettingsCommonFragment))
                    )

                    // Handlers follow this fragment's view lifecycle, so they are removed when the
                    // view is destroyed.
                    result?.removeObservers(lifecycleOwner!!)
                    result?.observe(
                        this@UnicornSettingsCommonFragment.viewLifecycleOwner,
                        FunctionObserver(SettingsResultHandler(this@UnicornSettingsCommonFragment))
                    )
                }
            }
        }

        // Title precedence: the selected value (for example a zone name) comes first, then
        // titleRes. A titleRes of 0 leaves the existing title unchanged.
        if (viewModel?.selectedValue != null) {
            val actionBar = (activity as? UnicornSettingsActivity)?.supportActionBar
            actionBar?.title = viewModel?.selectedValue

        } else {
            viewModel?.takeIf { it.titleRes != 0 }?.run {

                val actionBar = (activity as? UnicornSettingsActivity)?.supportActionBar
                actionBar?.title = getString(
                    titleRes
                )
            }
        }

        // Visibility and enabled state are decided separately. The button shows whenever the view
        // model has a save action, but is enabled only when its text equals the adjust_areas
        // string, which the 1004 branch sets.
        saveButton?.visibility = if (viewModel?.hasSaveAction() == true) View.VISIBLE else View.GONE

        saveButton?.let { button ->
            button.isEnabled = button.text != null && button.text == getString(R.string.adjust_areas)
        }
        // Saving is left to the view model; this fragment reports failures only through
        // showSavingError, called from onSuccess.
        saveButton?.setOnClickListener {
            viewModel?.save()
        }

        // Registers this fragment for STORAGE.EVENT with the IO dispatcher type; onSuccess has the
        // branch for that object type.
        EventsBroadcaster.collectEvent(
            "STORAGE.EVENT",
            DispatcherType.IO,
            this
        )

        return view
    }

    override fun onResume() {
        super.onResume()

        // Refreshes each time the screen resumes: the detection areas (1004), QoS details (1020)
        // or a full reload (10000). Other types do nothing here.
        when (settingsType) {
            1004 -> {
                (viewModel as? DetectionAreasViewModel)?.load()
            }

            1020 -> {
                (viewModel as? CameraInfoViewModel)?.requestQosDetails()
            }

            10000 -> {
                viewModel?.load()
            }
        }
    }

    final override fun onSuccess(baseResponseModel: BaseResponseModel?) {
        // A null response or a null objectType ends the call, and unknown types reach the empty
        // else branch.
        when (baseResponseModel?.objectType ?: return) {
            "CHANGEREQUESTSUCCESS",
            "CHANGEREQUESTFAILURE" -> if (baseResponseModel is SignalREventResponse) {
                val entityId = baseResponseModel.entityInfo?.entityId
                // Events are matched to the shown camera by comparing the entity id with
                // camera.bitrate; events for other entities are ignored.
                if (entityId == camera?.bitrate) {
                    // Action and typeId are compared ignoring case, so "HOME.DO.VIDEO" with
                    // "changeRequestSuccess" takes this branch. Only video-orientation and
                    // field-of-view view models react: they drop all queued handler messages, then
                    // fetch config on the main dispatcher.
                    if ("home.do.video".equals(
                            baseResponseModel.action,
                            true
                        ) &&
                        "CHANGEREQUESTSUCCESS".equals(
                            baseResponseModel.typeId,
                            true
                        )
                    ) {
                        (viewModel as? VideoOrientationViewModel)?.apply {
                            handler.removeCallbacksAndMessages(null)

                            CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.Main))
                                .launch { FetchConfigCoroutine(this@apply) }
                        }

                        (viewModel as? FieldOfViewViewModel)?.run {
                            mainHandler?.removeCallbacksAndMessages(null)
                            // A new main-dispatcher scope is created for each event; it is not
                            // cancelled when this fragment goes away.
                            CoroutineScope(Dispatchers.Main)
                                .launch { FieldOfViewFetchConfigJob(this@run, null).invokeSuspend(Unit) }
                        }
                    } else if ("home.do.video".equals(
                            baseResponseModel.action,
                            true
                        ) &&
                        "CHANGEREQUESTFAILURE".equals(
                            baseResponseModel.typeId, true
                        )
                    ) {
                        (viewModel as? VideoOrientationViewModel)?.run {
                            handler.removeCallbacksAndMessages(null)
                        }
                        (viewModel as? FieldOfViewViewModel)?.mainHandler?.removeCallbacksAndMessages(
                            null
                        )
                        // On failure, queued handler work is cleared the same way, then progress
                        // is hidden and the error dialog is shown.
                        showSavingError()
                    }
                }
            }

            "SNAPSHOTREADY" -> {
                if (baseResponseModel !is SignalREventResponse) {
                    return
                }

                val model: SignalREventResponse = baseResponseModel
                val entityId: Int? = model.entityInfo?.entityId

                // A matching snapshot makes the orientation view model drop queued handler work
                // and subscribe to settings again; other view models ignore it.
                if (entityId == camera?.bitrate) {
                    (viewModel as? VideoOrientationViewModel)?.run ViewModel@{
                        handler.removeCallbacksAndMessages(null)

                        subscribeToSettings()
                    }
                }
            }

            "STORAGE.EVENT" -> {
                if (baseResponseModel !is SignalREventResponse) {
                    return
                }

                val intent = baseResponseModel
                // A missing entity id becomes 0, which is then looked up like any other id.
                val entityId: Long = intent.entityInfo?.entityId?.toLong() ?: 0L
                val status: String? = intent.payload?.updateStatus

                (CamerasManager.instance.findCameraById(entityId) as? UnicornCamera)?.also UnicornCam@ { unicornCamera ->

                    val configuration = unicornCamera.configuration ?: return@UnicornCam

                    // Updates the cached camera configuration in place. Statuses other than these
                    // two leave it unchanged, as does a camera that is not a UnicornCamera or has
                    // no configuration.
                    when (status) {
                        "sd_card_removed" -> {
                            configuration.storageData = null
                        }

                        "sd_card_added" -> {
                            // Existing storage data is kept and only its status is set; a new
                            // StorageData is created only when none is cached.
                            val storageData = configuration.storageData
                                ?: StorageData(
                                    false,
                                    null,
                                    null,
                                    "present",
                                    null
                                )
                            configuration.storageData = storageData

                            storageData.status = "present"
                        }
                    }

                    // If the shown camera has this id, it is replaced by the looked-up instance,
                    // so later checks see the updated storage data, such as the SD card check in
                    // onItemChanged.
                    camera?.also cam@ {
                        if (it.bitrate.toLong() == entityId) {
                            camera = unicornCamera
                        }
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Valid only when viewModel is a CameraInfoViewModel, because the direct cast throws for any
     * other type or for null. Starts a firmware-update fetch in a new main-dispatcher scope.
     */
    final override fun onItemsUpdated() {
        (viewModel as CameraInfoViewModel).run {
            CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.Main))
                .launch { app.settings.fetchFirmwareUpdates(this@run) }
        }
    }

    /**
     * Reloads the view model when there is one; both paths return false.
     */
    final override fun onBackPressed(): Boolean {
        viewModel?.run {
            load()
            return false
        }

        return false
    }

    /**
     * Posts a layout request to run later on the UI thread; isAdded skips it if the fragment was
     * removed in the meantime.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.post {
            if (isAdded) {
                view.requestLayout()
            }
        }
    }

    /**
     * Maps a request code to a confirmation dialog, shown only while a context is attached;
     * unknown codes show nothing. Only code 103 also runs an action on cancel, and code 1029
     * passes the request's data to its action.
     */
    open fun showRequestDialog(request: CommandResult) {
        when (request.code) {
            101 -> {
                attachedContext?.also ctx@ {
                    showConfirmationDialog(
                        getString(R.string.enable_microphone),
                        getString(R.string.msg_sound_detection_requires),
                        getString(R.string.microphone_settings),
                        getString(R.string.cancel),
                        SettingsRefreshAction(this),
                        null
                    )
                }
            }

            1024 -> {
                attachedContext?.also ctx@ {
                    showConfirmationDialog(
                        getString(R.string.msg_is_the_chime),
                        getString(R.string.msg_the_chime_adapter),
                        getString(R.string.turn_on),
                        getString(R.string.cancel),
                        UnicornSettingsLambda(this), null
                    )
                }
            }

            1029 -> {
                attachedContext?.also dialog@{
                    showConfirmationDialog(
                        getString(R.string.msg_detection_areas_will),
                        getString(R.string.msg_changing_the_field),
                        getString(R.string.continue_small),
                        getString(R.string.cancel),
                        CameraRotationAction(this, request.data),
                        null
                    )
                }
            }

            103 -> {
                attachedContext?.also ctx@ {
                    showConfirmationDialog(
                        it.getString(R.string.warning),
                        it.getString(R.string.msg_disabling_button_press),
                        it.getString(R.string.disable),
                        it.getString(R.string.cancel),
                        TurnOffSettingAction(this),
                        TurnOnSettingAction(this)
                    )
                }
            }

            102 ->
                attachedContext?.also ctx@ {
                    showConfirmationDialog(
                        getString(R.string.warning),
                        getString(R.string.msg_disabling_the_microphone_will),
                        getString(R.string.disable),
                        getString(R.string.cancel), CameraSettingsInvoker(this), null
                    )
                }
        }
    }

    /**
     * Id 1004 on a non-PTZ camera shows an error with only a close button and stops. With no
     * camera, it falls through to the when below, whose default branch forwards it.
     */
    final override fun onItemChanged(id: Int, value: Int) {
        if (id == 1004) {
            val camera = camera
            if (camera != null && !camera.isPtz) {
                showConfirmationDialog(
                    getString(R.string.error),
                    getString(R.string.msg_there_was_a_problem_with),
                    getString(R.string.close),
                    null,
                    null, null
                )
                return
            }
        }

        when (id) {
            1022 -> {
                showConfirmationDialog(
                    getString(R.string.delete_feedback_data),
                    getString(R.string.msg_feedback_delete_confirm),
                    getString(R.string.delete),
                    getString(R.string.cancel),
                    RefreshSettingsAction(true, this), null
                )
            }

            // Formatting needs cached storage data, which the STORAGE.EVENT branch of onSuccess
            // sets or clears; with no camera, nothing is shown.
            1031 -> {
                camera?.run {
                    if (configuration?.storageData == null) {
                        showConfirmationDialog(
                            getString(R.string.msg_no_sd_card_detected),
                            getString(R.string.msg_insert_an_sd_card),
                            getString(R.string.close),
                            null, null, null
                        )
                    } else {
                        showFormatSdCardDialog()
                    }
                }
            }

            else -> {
                // Any other id, including 1004 on a PTZ camera, goes to the host; nothing happens
                // when callbacks is null.
                callbacks?.onSelectionChanged(id, value)
            }
        }
    }

    /**
     * Wraps a lambda as a LiveData Observer. Equality and hash delegate to the wrapped function,
     * so two wrappers around equal functions compare equal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is FunctionObserver<*> && this.function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * Requires the attached context to be a ViewModelStoreOwner, and the cast throws otherwise.
     * Subclasses can override this to build a different view model.
     */
    open fun createViewModel() {
        viewModel = CameraStreamFactory.create(settingsType, attachedContext as ViewModelStoreOwner, camera)
    }

    /**
     * setDialogContent takes the cancel text before the ok text, the reverse of this signature's
     * order. An existing instance is dismissed, then gets new content and is shown again.
     */
    fun showConfirmationDialog(
        title: String,
        message: String?,
        okString: String,
        cancelString: String?,
        okListener: (() -> Unit)?,
        cancelListener: (() -> Unit)?,
    ) {
        if (confirmationDialog == null) {
            confirmationDialog = ConfirmationDialogFragment()
        } else {
            confirmationDialog?.dismiss()
        }
        confirmationDialog?.setDialogContent(
            title,
            message,
            cancelString,
            okString,
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface?) {
                    // The ok action runs before the dialog is dismissed, the reverse of the order
                    // in showFirmwareUpdateDialog.
                    okListener?.let { listener ->
                        listener()
                    }
                    dialog?.dismiss()
                }

                override fun onCancel2(di: DialogInterface?) {
                    cancelListener?.let { listener ->
                        listener()
                    }
                    di?.dismiss()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }
        )
        confirmationDialog?.isCancelable = true
        // Shown through the activity's supportFragmentManager under a fixed tag; with no activity,
        // the dialog gets its content but is not shown.
        activity?.run ActivityBlock@{
            supportFragmentManager?.run {
                confirmationDialog?.show(this, "CONFIRMATION_DIALOG_TAG")
            }
        }
    }

    /**
     * Variant for firmware updates: cancel only dismisses, and the dialog cannot be closed by back
     * press or outside touch.
     */
    fun showFirmwareUpdateDialog(
        title: String,
        message: String?,
        okString: String,
        cancelString: String?,
        listener: (() -> Unit)?,
    ) {
        if (confirmationDialog == null) {
            confirmationDialog = ConfirmationDialogFragment()
        } else {
            confirmationDialog?.dismiss()
        }
        confirmationDialog?.setDialogContent(
            title,
            message,
            cancelString,
            okString,
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface?) {
                    // Dismisses before the listener runs, so if the listener shows the shared
                    // dialog again, that new content is not dismissed afterwards.
                    dialog?.dismiss()

                    listener?.let { listener ->
                        listener()
                    }
                }

                override fun onCancel2(di: DialogInterface?) {
                    di?.dismiss()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }
        )
        // This flag is set on the shared instance; the general confirmation dialog sets it back
        // to cancelable.
        confirmationDialog?.isCancelable = false

        activity?.run ActivityBlock@{
            supportFragmentManager?.run {
                confirmationDialog?.show(this, "CONFIRMATION_DIALOG_TAG")
            }
        }
    }

    /**
     * Opened from onItemChanged for id 1031 once storage data exists; the format itself is left to
     * SdCardFormatAction2.
     */
    fun showFormatSdCardDialog() {
        showConfirmationDialog(
            getString(R.string.format_sd_card),
            getString(R.string.msg_when_formatting),
            getString(R.string.continue_capital),
            getString(R.string.cancel),
            SdCardFormatAction2(this), null
        )
    }

    /**
     * Hides any progress indicator, then shows a failure dialog through a different
     * showConfirmationDialog overload, which takes a tag string first and a boolean last.
     * Field-of-view view models get the setting_failure wording with a close button; other view
     * models get changes_not_saved with ok.
     */
    fun showSavingError() {
        dismissProgressBar()

        if (viewModel is FieldOfViewViewModel) {
            showConfirmationDialog(
                "SAVING_ERROR_DIALOG",
                getString(R.string.setting_failure),
                getString(R.string.msg_an_unexpected_error),
                null,
                getString(R.string.close),
                true
            )
        } else {
            showConfirmationDialog(
                "SAVING_ERROR_DIALOG",
                getString(R.string.changes_not_saved),
                getString(R.string.msg_settings_failed),
                null,
                getString(R.string.ok),
                true
            )
        }
    }

    /**
     * Listener whose buttons only dismiss the dialog; its parcel methods write nothing, so it
     * carries no state.
     */
    class DismissListener : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
            dialog?.dismiss()
        }

        override fun onCancel2(di: DialogInterface?) {
            di?.dismiss()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
    }

    companion object {
        val TAG = UnicornSettingsCommonFragment::class.simpleName

        /**
         * Arguments are built only when camera is non-null. With a null camera the fragment gets
         * no arguments, so settingsType and selectionIndex are lost and onCreateView falls back to
         * 0 and -1. A null selectionIndex is stored as -1.
         */
        fun newInstance(
            camera: CameraInfo?,
            settingsType: Int,
            selectionIndex: Int?,
        ): UnicornSettingsCommonFragment =
            UnicornSettingsCommonFragment().apply {
                arguments = camera?.run {
                    CameraHelper.cameraToBundle(
                        this, null
                    )
                }?.apply {
                    putInt("key_unicorn_settings_type", settingsType)
                }?.apply {
                    putInt(
                        "key_unicorn_setting_selection_index",
                        selectionIndex ?: -1
                    )
                }
            }
    }
}
