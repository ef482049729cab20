/*
 * Shows a summary of one scene (name, trigger, selected devices and an action line) and forwards
 * edit, save and discard taps to the hosting SceneCreateEditActivity. The scene and the new-scene
 * flag arrive as arguments from newInstance and are read in onViewCreated. That method also adds a
 * ScenePresenter to its model's listeners and uses the model for the trigger text; onDestroyView
 * removes it again. Save results come back through onEvent and onAlert. The progress flag and
 * success message are saved across recreation, so the spinner or the success dialog is shown
 * again.
 */
package com.caldeto.tc2.scenes.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import app.callback.EventCallback
import app.scene.edit.ScenePresenter
import app.camera2.CamerasManager
import app.scenes.devices.SceneDeviceSupport
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneConstants

class SceneSummaryFragment : BaseFragment(), EventCallback {

    private val presenter = ScenePresenter()
    private var scene: Scene? = null
    private var sceneNameText: TCTextView? = null
    private var sceneTriggerText: TCTextView? = null
    private var deviceSettingsText: TCTextView? = null
    private var cannotEditDeleteDealerSceneText: TCTextView? = null
    /**
     * Set in onAttach; the cast throws if the host is any other activity.
     */
    private lateinit var activity: SceneCreateEditActivity
    private var discardSceneButton: Button? = null
    private var editSceneNameIcon: ImageView? = null
    private var editSceneTriggerIcon: ImageView? = null
    private var editSceneDeviceSettingsIcon: ImageView? = null
    /**
     * Null until onViewCreated reads it from the arguments; later reads unwrap it with !!.
     */
    private var isNewSceneCreation: Boolean? = null
    private var saveSceneButton: Button? = null
    /**
     * Both this flag and successMessage go through onSaveInstanceState, so a recreated view can
     * restore the saving spinner or the success dialog.
     */
    private var isProgressShown = false
    private var successMessage: String? = null
    private var sceneActionLabel: TCTextView? = null
    private var sceneActionText: TCTextView? = null
    private var deviceSettingsLabel: TCTextView? = null
    private lateinit var summaryContext: Context

    companion object {
        /**
         * Stores the scene and flag under the same keys that onViewCreated reads back;
         * putParcelable requires Scene to be Parcelable.
         */
        fun newInstance(scene: Scene, isNewSceneCreation: Boolean):
                SceneSummaryFragment {
            val fragment = SceneSummaryFragment()
            val args = Bundle()
            args.putParcelable("scene_object", scene)
            args.putBoolean("is_new_scene_creation", isNewSceneCreation)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Closes the dialog whichever button is pressed.
     */
    private class SceneDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as SceneCreateEditActivity
        summaryContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_scene_summary, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the listeners.add in onViewCreated, so a recreated view does not leave the old
        // registration behind.
        presenter.model.listeners.remove(presenter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_progress_shown", isProgressShown)
        outState.putString("success_message", successMessage)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On first creation there is no saved state, so the flag is false and the message null.
        isProgressShown = savedInstanceState?.getBoolean("is_progress_shown", false) ?: false
        successMessage = savedInstanceState?.getString("success_message")

        // A missing key defaults to true, so the summary is treated as a new scene.
        isNewSceneCreation = arguments?.getBoolean("is_new_scene_creation", true)

        sceneNameText = view.findViewById(R.id.scene_name_text)
        sceneTriggerText = view.findViewById(R.id.scene_trigger_text)
        deviceSettingsText = view.findViewById(R.id.device_settings_text)
        discardSceneButton = view.findViewById(R.id.btn_discard_scene)
        editSceneNameIcon = view.findViewById(R.id.edit_scene_name)
        editSceneTriggerIcon = view.findViewById(R.id.edit_scene_trigger)
        editSceneDeviceSettingsIcon = view.findViewById(R.id.edit_scene_device_settings)
        saveSceneButton = view.findViewById(R.id.btn_save_scene)
        cannotEditDeleteDealerSceneText =
            view.findViewById(R.id.cannot_edit_delete_dealer_scene_text)
        sceneActionLabel = view.findViewById(R.id.scene_action_label)
        sceneActionText = view.findViewById(R.id.scene_action_text)
        deviceSettingsLabel = view.findViewById(R.id.device_settings_label)

        // These handlers read scene only when tapped, so assigning it further down is still early
        // enough; save needs a non-null scene.
        discardSceneButton?.setOnClickListener {
            activity.finish()
        }
        saveSceneButton?.setOnClickListener {
            activity.handleSaveScene(scene!!)
        }
        editSceneNameIcon?.setOnClickListener {
            activity.launchSceneName(scene)
        }
        editSceneTriggerIcon?.setOnClickListener {
            activity.launchSceneTrigger(scene, isNewSceneCreation!!)
        }
        editSceneDeviceSettingsIcon?.setOnClickListener {
            activity.launchDeviceSettings(scene)
        }

        presenter.apply {
            attachView(this@SceneSummaryFragment)
            model.listeners.add(this)
        }

        scene = arguments?.getParcelable("scene_object")
        discardSceneButton?.visibility = if (isNewSceneCreation!!) View.VISIBLE else View.GONE

        // Restores the spinner if a save was running when state was saved. A saved success message
        // then goes through onEvent, which dismisses the spinner and shows the dialog again.
        if (isProgressShown) {
            showProgress(context!!.getString(R.string.saving_scene))
        }
        successMessage?.let {
            onEvent(it)
        }

        // An active scene can't be edited here: the edit icons and the save button are hidden, the
        // note and the action row are shown, and the device settings label is hidden.
        if (scene?.isActive()!!) {
            editSceneNameIcon?.visibility = View.GONE
            editSceneTriggerIcon?.visibility = View.GONE
            editSceneDeviceSettingsIcon?.visibility = View.GONE
            saveSceneButton?.visibility = View.GONE
            cannotEditDeleteDealerSceneText?.visibility = View.VISIBLE
            sceneActionLabel?.visibility = View.VISIBLE
            sceneActionText?.visibility = View.VISIBLE
            deviceSettingsLabel?.visibility = View.GONE
        }

        sceneNameText?.text = scene?.sceneName
        // Removes the leading Runs string from the model's description and trims the rest, so
        // "<Runs> at 7:00 AM" shows as "at 7:00 AM"; with no scene the text is empty.
        sceneTriggerText?.text = run {
            val currentContext = context!!
            scene?.let {
                presenter.model.getSceneDescription(it)
                    .removePrefix(currentContext.getString(R.string.Runs))
                    .trim()
            } ?: ""
        }
        // Builds the device selections once and stores them on the scene, so the !! below finds a
        // list whenever a scene exists.
        val sceneWithSelections = scene
        if (sceneWithSelections?.deviceSelections == null && sceneWithSelections != null) {
            sceneWithSelections.deviceSelections =
                SceneDeviceSupport.getDeviceSelectionItems(sceneWithSelections, summaryContext)
        }

        deviceSettingsText?.text = run {
            val selections = scene?.deviceSelections!!
            val currentContext = context!!
            val builder = SpannableStringBuilder()
            // Only selected items count, grouped by device type in the order each type first
            // appears.
            val groups = selections.filter { it.isSelected }.groupBy { it.deviceType }
            // Once the "other" group has been shown, later groups are appended without a header.
            var otherGroupShown = false
            for ((key, items) in groups) {
                val deviceType = key!!.toInt()
                // Both thermostat kinds share one header, as do both light kinds. Seven further
                // types share the Other header, and any type not listed gets an empty header.
                val title = when (deviceType) {
                    SceneConstants.DeviceType.Security.value ->
                        currentContext.resources.getString(R.string.security_system)

                    SceneConstants.DeviceType.WiFiThermostat.value,
                    SceneConstants.DeviceType.ZWaveThermostat.value ->
                        currentContext.resources.getString(R.string.thermostats)

                    SceneConstants.DeviceType.Lock.value ->
                        currentContext.resources.getString(R.string.locks)

                    SceneConstants.DeviceType.Light.value,
                    SceneConstants.DeviceType.Dimmer.value ->
                        currentContext.resources.getString(R.string.lights)

                    SceneConstants.DeviceType.GarageDoor.value ->
                        currentContext.resources.getString(R.string.garage_doors)

                    SceneConstants.DeviceType.Shade.value ->
                        currentContext.resources.getString(R.string.window_shades)

                    SceneConstants.DeviceType.WaterValve.value,
                    SceneConstants.DeviceType.Sprinkler.value,
                    SceneConstants.DeviceType.Outlet.value,
                    SceneConstants.DeviceType.PoolFilter.value,
                    SceneConstants.DeviceType.Fan.value,
                    SceneConstants.DeviceType.SirenStrobe.value,
                    SceneConstants.DeviceType.Fog.value ->
                        currentContext.resources.getString(R.string.other)

                    else -> ""
                }
                // Worked example: selected Lock, Fan and Light items, in that order, give
                // "Locks\n<locks>\nOther\n<fan><lights>"; the Light group after Other gets no
                // header and no line break.
                if (otherGroupShown) {
                    builder.append(ScenePresenter.describeDeviceSelections(currentContext, items))
                    continue
                }
                // Both spans start at the current end and cover exactly the header text, shrinking
                // it to 80% and tinting it gray. With INCLUSIVE_EXCLUSIVE, the description
                // appended after the header stays unstyled.
                val colorSpan = ForegroundColorSpan(currentContext.getColor(R.color.gray_60))
                val colorStart = builder.length
                val sizeSpan = RelativeSizeSpan(0.8f)
                val sizeStart = builder.length
                builder.append(title)
                builder.setSpan(sizeSpan, sizeStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(colorSpan, colorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append("\n").append(ScenePresenter.describeDeviceSelections(currentContext, items))
                // The Other group ends without a trailing newline and sets the flag that switches
                // later groups to header-less appends.
                if (title == currentContext.resources.getString(R.string.other)) {
                    otherGroupShown = true
                    continue
                }
                builder.append("\n")
            }
            builder
        }

        sceneActionText?.text = run {
            val currentScene = scene
            val currentContext = context!!
            var text = ""

            // For an active scene with sensors, the first sensor's zone and action are used.
            // Otherwise the line names the camera of the first camera sub-action, or stays empty.
            if (currentScene != null && currentScene.isActive() && !currentScene.smartActionSensors.isNullOrEmpty()) {
                val sensorAction = currentScene.smartActionSensors?.get(0)

                val zone = sensorAction?.zoneId
                val sensorActionId = sensorAction?.actionId
                // Matches the sensor's actionId against the ActionType entries. If nothing
                // matches, text stays empty and the line reads like "Zone 4 - ".
                val sceneActionType = SceneConstants.ActionType.entries.find { it ->
                    it.actionId == sensorActionId
                }

                when (sceneActionType) {
                    SceneConstants.ActionType.Open -> {
                        text = currentContext.getString(R.string.open)
                    }

                    SceneConstants.ActionType.Closed -> {
                        text = currentContext.getString(R.string.closed)
                    }

                    SceneConstants.ActionType.ClosedFor2Seconds -> {
                        text = currentContext.getString(R.string.closed_for_2_seconds)
                    }

                    SceneConstants.ActionType.ClosedFor1Second -> {
                        text = currentContext.getString(R.string.closed_for_1_second)
                    }

                    SceneConstants.ActionType.Toggle -> {
                        text = currentContext.getString(R.string.toggle)
                    }

                    SceneConstants.ActionType.ClosedForDuration -> {
                        // A null duration shows as 0; a duration of 30 fills the placeholder with
                        // "30" followed by the seconds string.
                        val duration = currentScene.smartActionSensors?.get(0)?.duration ?: 0
                        text = String.format(
                            currentContext.getString(R.string.closed_for_x_duration),
                            "$duration ${currentContext.getString(R.string.seconds)}"
                        )
                    }

                    SceneConstants.ActionType.OpenedForDuration -> {
                        val duration = currentScene.smartActionSensors?.get(0)?.duration ?: 0
                        text = String.format(
                            currentContext.getString(R.string.opened_for_x_duration),
                            "$duration ${currentContext.getString(R.string.seconds)}"
                        )
                    }

                    else -> {
                    }
                }
                text = "Zone $zone - $text"
            }
            else if (currentScene != null) {
                if (!currentScene.cameraSubActions.isNullOrEmpty()) {
                    val format = currentContext.getString(R.string.initiate_video_record)
                    val deviceId = currentScene.cameraSubActions!![0].deviceId
                    // Looks the camera up in the list currently held by CamerasManager's live
                    // data. If that list is empty, not loaded or has no matching deviceId, an
                    // empty name is formatted in.
                    val camera = CamerasManager.instance.camerasLiveData.value?.firstOrNull { it.deviceId == deviceId }
                    camera?.deviceName?.let { text = it }
                    text = String.format(format, text)
                }
            }

            text
        }
    }

    /**
     * Handles a success, also replayed from onViewCreated: clears the spinner and its flag, and
     * keeps the message so onSaveInstanceState can carry it. The dialog can't be cancelled and has
     * only an OK button.
     */
    override fun onEvent(message: String) {
        dismissProgressBar()
        isProgressShown = false
        successMessage = message
        AlertDialog.Builder(context).setTitle(R.string.success).setMessage(message)
            .setCancelable(false).setPositiveButton(
                getString(R.string.ok),
                com.caldeto.tc2.scenes.view.SceneDialogClickListener(this, 0)
            ).create().show()
    }

    /**
     * Clears the spinner and its flag but leaves successMessage untouched, so the error dialog is
     * not restored after recreation.
     */
    override fun onAlert(errorMessage: String) {
        dismissProgressBar()
        isProgressShown = false
        showErrorDialog(
            errorMessage,
            context!!.getString(R.string.error)
        )
    }
}
