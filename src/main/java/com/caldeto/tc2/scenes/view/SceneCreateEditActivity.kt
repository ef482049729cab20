/*
 * Runs a scene editor as one activity that swaps fragments in a single container, one fragment for
 * each value of stepCounter from 1 to 6. After step 2 the path depends on scene.position. Position
 * 0 goes to device selection, device settings and summary. Positions 1 and 2 first show a
 * trigger-device or time step, so those three screens come one step later. Forward moves go
 * through advanceStep, which raises stepCounter and pushes the new fragment onto the back stack,
 * while backward moves use onBackPressed with stepCounter lowered in onPlayerClosed. A three-item
 * ProgressStepView mirrors this through currentPosition and a map from view position to the step
 * at which that position was reached; onCreate rebuilds both from the intent or the saved state.
 */
package com.caldeto.tc2.scenes.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import androidx.core.content.IntentCompat
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.callback.LifecycleListener
import app.progress.ProgressStepItem
import app.scene.ScenesManager
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.proressstateview.ProgressStepView
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SmartActionSensor

/**
 * Its overrides onNextClicked, resetProgressSteps, onStepClicked and onPlayerClosed are the entry
 * points that outside callers use to drive the steps.
 */
class SceneCreateEditActivity : BaseActivity(), LifecycleListener, ProgressStepView.StepListener {

    /**
     * Fragments are cached by createCurrentFragment, and each is either the one the fragment
     * manager already holds under its tag or a freshly built one.
     */
    private var sceneNameFragment                   : SceneNameFragment?                 = null
    private var triggerTypeFragment                 : SceneTriggerTypeFragment?          = null
    private var triggerSelectionFragment            : TriggerSelectionFragment?           = null
    private var timeSelectionFragment               : SceneTimeSelectionFragment?        = null
    private var deviceSelectionFragment             : SceneDeviceSelectionFragment?      = null
    private var deviceSettingsFragment              : SceneDeviceSettingsFragment?       = null
    private var summaryFragment                     : SceneSummaryFragment?              = null

    private var progressStepView                    : ProgressStepView?                  = null
    private var toolbar                             : Toolbar?                           = null

    /**
     * This is the progress view position, used as the key into the map kept in the view's
     * stepCounter. It moves apart from stepCounter because several wizard steps share one progress
     * item.
     */
    private var currentPosition                     : Int                                = 0
    /**
     * The scene object is passed into every fragment's arguments and saved in onSaveInstanceState.
     */
    private var scene                               : Scene                              = Scene()
    private var isNewSceneCreation                  : Boolean                            = true
    /**
     * This is the wizard step that picks the fragment in createCurrentFragment and the title in
     * updateToolbarTitle. Step 6 is the summary for every position, and onCreate jumps to it for
     * an active scene.
     */
    private var stepCounter                         : Int                                = 1



    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_create_edit_activity)

        // An intent without this flag is treated as creating a new scene.
        isNewSceneCreation      = intent.getBooleanExtra("is_new_scene_creation", true)
        // On Tiramisu and above the scene is read through IntentCompat. On older versions it is read by
        // the "scene_object" key.
        val scene : Scene? = if (DeviceUtils.isTiramisuOrAbove()) { IntentCompat.getParcelableExtra(intent, "scene_object", Scene::class.java) } else { intent.getParcelableExtra("scene_object") }
        // IntentCompat's list is used when it is non-null. Otherwise the list comes from
        // "smart_action_sensors".
        val deviceSensorActions = if (DeviceUtils.isTiramisuOrAbove() && IntentCompat.getParcelableArrayListExtra(intent, "smart_action_sensors", SmartActionSensor::class.java) != null) IntentCompat.getParcelableArrayListExtra(intent, "smart_action_sensors", SmartActionSensor::class.java) else intent.getParcelableArrayListExtra("smart_action_sensors")
       // When the intent carries no scene, the blank Scene() stays in place and the sensor list is
       // not stored anywhere.
       scene?.let {
            this.scene      = scene
            it.smartActionSensors = deviceSensorActions
       }

        toolbar = findViewById(R.id.toolbar)
        toolbar?.run {
            setNavigationIcon(R.drawable.leftarrow)
            setNavigationOnClickListener { onBackPressed() }
        }

        // This map goes from progress position to the step at which that position was reached. It
        // is handed to the view below only when it holds more than one entry.
        val steps : SparseIntArray = SparseIntArray()

        // Saved state takes priority over the intent: the scene, the new-scene flag and both
        // counters are replaced by what onSaveInstanceState wrote.
        savedInstanceState?.let {
            currentPosition = it.getInt("current_position", 0)
            stepCounter = it.getInt("step_counter", 1)
            this.scene = it.getParcelable<Scene>("scene_object")!!

            isNewSceneCreation = it.getBoolean("is_new_scene_creation")

            val stepCounterKeyList: ArrayList<Int>? = it.getIntegerArrayList("step_counter_key_list")
            val stepCounterValueList: ArrayList<Int>? = it.getIntegerArrayList("step_counter_value_list")

            // The two lists are parallel, so index i of the key list pairs with index i of the
            // value list, in the order onSaveInstanceState wrote them.
            for (index in stepCounterKeyList!!.indices) {
                val key: Int = stepCounterKeyList[index]
                val value: Int = stepCounterValueList!![index]

                steps.put(key, value)
            }

        } ?: run {
            // An existing scene being edited opens on the name step with all three progress items
            // already recorded. Name maps to step 1 and trigger to step 2. Devices maps to step 3
            // for position 0 and step 4 otherwise, because the trigger and time branches add a
            // step before device selection.
            if (!isNewSceneCreation && this.scene.sceneId != -1L) {
                steps.put(0, 1)
                steps.put(1, 2)

                if(this.scene.position == 0) steps.put(2, 3)
                else steps.put(2, 4)

                // Position 2 is the last of the three items built in buildStepItems.
                currentPosition = 2
                stepCounter = 1
            }
        }


        /** progress step view*/
        progressStepView = findViewById<ProgressStepView>(R.id.scene_progress_step_view)?.apply {
            val stepItems = buildStepItems()
            this.stepItems = stepItems
            this.stepCount = stepItems.size
            // The view starts on the same position as the activity so that onNextClicked sees them
            // equal.
            this.currentStep = this@SceneCreateEditActivity.currentPosition
        }
        progressStepView?.setListener(this)

        // Only a map with two or more entries replaces the view's own. For a new scene without
        // saved state the map is empty, so the view keeps whatever it already holds.
        if (steps.size() > 1) {
            progressStepView?.stepCounter = steps
        }

        // An active scene skips the wizard: the progress bar is hidden and the summary fragment
        // for step 6 is committed first.
        if(this.scene.isActive()) {
            progressStepView?.visibility = View.GONE
            stepCounter = 6
        }

        // The first fragment is not added to the back stack; only the steps reached through
        // advanceStep are.
        commitFragment(createCurrentFragment(), false)
        updateToolbarTitle()
        setBackCallbackEnabled(true)

    }


    /**
     * This writes the keys that onCreate reads back. The SparseIntArray is flattened into two
     * Integer lists, walked by index in its ascending key order.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("current_position", currentPosition)
        outState.putInt("step_counter", stepCounter)
        outState.putParcelable("scene_object", scene)
        outState.putBoolean("is_new_scene_creation", isNewSceneCreation)

        // The progress view must exist here, because its map is read without a null fallback.
        val steps: SparseIntArray = progressStepView?.stepCounter!!
        val stepCounterKeyList: ArrayList<Int> = ArrayList<Int>()
        val stepCounterValueList: ArrayList<Int> = ArrayList<Int>()
        for (index in 0 until steps.size()) {
            val key = steps.keyAt(index)
            val value = steps[key]
            stepCounterKeyList.add(key)
            stepCounterValueList.add(value)
        }

        outState.putIntegerArrayList("step_counter_key_list", stepCounterKeyList)
        outState.putIntegerArrayList("step_counter_value_list", stepCounterValueList)

        super.onSaveInstanceState(outState)
    }


    override fun onNextClicked() {
        // Next counts as a progress move only when the activity's position equals the view's
        // currentPosition. Otherwise advanceStep still changes the fragment but leaves the
        // progress view alone.
        advanceStep((currentPosition == progressStepView?.currentPosition!!))
    }


    /**
     * This drops the devices entry from the map and puts the view back on the trigger item at
     * position 1. It leaves stepCounter and the shown fragment unchanged, then rebuilds the items
     * and redraws the view.
     */
    override fun resetProgressSteps() {
        val steps : SparseIntArray = SparseIntArray()
        steps.put(0, 1)
        steps.put(1, 2)
        progressStepView?.stepCounter = steps

        currentPosition = 1
        progressStepView?.let {
            val stepItems = buildStepItems()
            it.stepItems = stepItems
            it.stepCount = stepItems.size
            it.currentStep = currentPosition
        }
        progressStepView?.invalidate()
    }


    /**
     * This moves one step forward by raising stepCounter and showing that step's fragment on the
     * back stack. When isFragmentRelatedAction is true and the new fragment begins a progress
     * item, it also moves the progress view on.
     */
    fun advanceStep(isFragmentRelatedAction: Boolean) {
        if (stepCounter == 1) {
            // the name step only moves on while its next button is enabled
            val isNextEnabled : Boolean = if (sceneNameFragment != null) {
                sceneNameFragment?.nextButton?.isEnabled!!
            } else {
                // When the field is not set yet, for example after recreation, the name fragment
                // is looked up by its tag.
                sceneNameFragment = supportFragmentManager.findFragmentByTag("scene_name") as SceneNameFragment?
                sceneNameFragment?.nextButton?.isEnabled!!
            }
            if (!isNextEnabled) return
        }

        // The counter is raised before createCurrentFragment, which reads it to choose the next
        // fragment.
        stepCounter++
        val fragment : BaseFragment? = createCurrentFragment()
        commitFragment(fragment , true)
        updateToolbarTitle()

        if (isFragmentRelatedAction) {
            // The flag is true only for the name, trigger type and device selection fragments.
            // Example: on position 0, going from step 2 to step 3 gives device selection with the
            // flag set. On positions 1 and 2, step 3 has the flag false, so the devices item moves
            // at step 4 instead.
            if (fragment?.arguments!!.getBoolean("first_fragment_branch")) {
                var stepAtPosition : Int? = null
                progressStepView?.let { view ->
                    stepAtPosition = view.stepCounter.get(view.currentPosition!!)
                }
                // Example: if the map holds 2 at the view's position and stepCounter is now 3,
                // then 3 > 2, so currentPosition goes up and 3 is stored under it. A step already
                // recorded at that position gives no move.
                if (stepCounter > stepAtPosition!!) {
                    currentPosition++
                    progressStepView?.let { view ->
                        if (view.direction == ProgressStepView.Direction.NONE && view.currentStep < view.stepCount - 1) {
                            view.direction = ProgressStepView.Direction.FORWARD
                            view.animationRunnable?.let { runnable -> view.handler?.post(runnable) }
                        }
                    }
                    // Recording the step here lets a later call compare against it, so returning
                    // to the same step does not move the item twice.
                    progressStepView?.stepCounter?.put(currentPosition , stepCounter)
                }
            }
        }
    }


    /**
     * This replaces the container's fragment using the tag stored in the fragment's arguments, the
     * same tag createCurrentFragment uses to find it again. The fragment must not be null. The
     * animate flag only decides whether the transaction joins the back stack under that tag, and
     * no transition is set here.
     */
    fun commitFragment(fragment : BaseFragment? , animate : Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.run {
            val key : String? = fragment?.arguments?.getString("fragment_tag")
            replace(R.id.scene_create_edit_container , fragment!! , key)
            if (true == animate) {
                addToBackStack(key)
            }
            commit()
        }

    }


    /**
     * Titles follow the branch. On position 0, steps 3 to 5 are device selection, device settings
     * and summary. On positions 1 and 2, step 3 is the trigger-device or time step and the same
     * three titles come at steps 4 to 6. A step outside 1 to 6 leaves the title unchanged.
     */
    fun updateToolbarTitle(){
        toolbar?.let {
            when (stepCounter) {
                1 -> it.title = getString(R.string.new_scene)
                2 -> it.title = scene.sceneName
                3 -> it.title = when (scene.position) {
                    0 -> getString(R.string.device_selection)
                    1 -> getString(R.string.trigger_device_selection)
                    2 -> getString(R.string.during_this_time)
                    else -> ""
                }
                4 -> {
                    if (scene.position == 0) it.title = getString(R.string.device_settings)
                    else it.title = getString(R.string.device_selection)
                }
                5 -> {
                    if (scene.position == 0) it.title = getString(R.string.summary)
                    else it.title = getString(R.string.device_settings)
                }
                6 -> it.title = getString(R.string.summary)
            }
        }
    }


    /**
     * The step is reached by repeatedly advancing or going back. An advance that leaves
     * stepCounter as it was (the name step while its next button is disabled) stops there. A step
     * number of 0 is ignored.
     */
    override    fun onStepClicked(stepNum : Int) {
        if (stepNum > 0) {
            if (stepNum > stepCounter) {
                while (stepNum > stepCounter) {
                    val step = stepCounter
                    advanceStep(false)
                    if (stepCounter == step) break
                }

            } else {
                // Each onBackPressed must lower stepCounter for this loop to end; within this
                // class only onPlayerClosed lowers it.
                while (stepCounter > stepNum) {
                    onBackPressed()
                }
            }
        }
    }


    /**
     * On the name step, closing asks for confirmation before finishing the activity. On any later
     * step it goes back one step instead.
     */
    override fun onPlayerClosed() {
        if (stepCounter == 1) {
            val confirmDeleteDialogFragment = ConfirmationDialogFragment()
            confirmDeleteDialogFragment.setDialogContent(
                getString(R.string.confirm) ,
                getString(R.string.msg_are_you_sure_you_want_to_close),
                getString(R.string.cancel),
                getString(R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog : DialogInterface) {
                        finish()
                    }

                    // The listener type also requires Parcelable members. This listener reports no
                    // special contents and writes nothing to the parcel.
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                }
            )
            // The dialog can only be left through its two buttons.
            confirmDeleteDialogFragment.isCancelable = false
            confirmDeleteDialogFragment.show(supportFragmentManager , "close_scene_dialog")
        } else {
            // The back callback is switched off only while onBackPressed runs, then switched on
            // again.
            setBackCallbackEnabled(false)
            onBackPressed()
            // The counter is lowered after the pop so that the title set below names the step now
            // showing.
            stepCounter--
            setBackCallbackEnabled(true)
            updateToolbarTitle()
        }
    }


    /**
     * This builds or reuses the fragment for stepCounter and scene.position. Each step first looks
     * in the fragment manager for its tag, so a kept fragment is reused rather than duplicated,
     * and only a new one gets the current scene in its arguments. The tag and
     * first_fragment_branch are written into the arguments on every call, because commitFragment
     * and advanceStep read them there. The result is null for step 3 with an unknown position or
     * for a step outside 1 to 6.
     */
    fun createCurrentFragment() : BaseFragment?{
        var baseFragment : BaseFragment? = null

        when (stepCounter) {
            1 -> {
                sceneNameFragment = supportFragmentManager.findFragmentByTag("scene_name") as SceneNameFragment? ?: SceneNameFragment().also { newFragment ->
                    val bundle = Bundle()
                    // Steps 1 and 2 pass the scene under "scene", while the later steps use
                    // "scene_object".
                    bundle.putParcelable("scene", scene)
                    newFragment.arguments = bundle
                }
                baseFragment = sceneNameFragment

                baseFragment?.arguments?.putString("fragment_tag" , "scene_name")
                baseFragment?.arguments?.putBoolean("first_fragment_branch" , true)
                // Reaching the name step switches the back callback on again.
                setBackCallbackEnabled(true)
            }

            2 -> {
                triggerTypeFragment = supportFragmentManager.findFragmentByTag("scene_trigger_type") as SceneTriggerTypeFragment? ?: SceneTriggerTypeFragment().also { newFragment ->
                    val bundle = Bundle()
                    bundle.putParcelable("scene", scene)
                    newFragment.arguments = bundle
                }
                baseFragment = triggerTypeFragment

                baseFragment?.arguments?.putString("fragment_tag" , "scene_trigger_type")
                baseFragment?.arguments?.putBoolean("first_fragment_branch" , true)
            }

            3 -> {
                when(scene.position) {
                    0 -> {
                             // The same tag serves device selection at step 3 on position 0 and at
                             // step 4 otherwise, so one fragment instance can back both.
                             deviceSelectionFragment = supportFragmentManager.findFragmentByTag("scene_device_selection") as SceneDeviceSelectionFragment? ?: SceneDeviceSelectionFragment().also { newFragment ->
                                 val bundle = Bundle()
                                 bundle.putParcelable("scene_object", scene)
                                 newFragment.arguments = bundle
                             }
                             baseFragment = deviceSelectionFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_device_selection")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , true)
                         }

                    1 -> {
                             triggerSelectionFragment = supportFragmentManager.findFragmentByTag("scene_trigger_device_selection") as TriggerSelectionFragment? ?: TriggerSelectionFragment().also { newFragment ->
                                 val bundle = Bundle()
                                 bundle.putParcelable("scene_object", scene)
                                 newFragment.arguments = bundle
                             }
                             baseFragment = triggerSelectionFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_trigger_device_selection")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , false)
                         }

                    2 -> {
                             timeSelectionFragment = supportFragmentManager.findFragmentByTag("scene_time_selection") as SceneTimeSelectionFragment? ?: SceneTimeSelectionFragment().also { newFragment ->
                                 val bundle = Bundle()
                                 bundle.putParcelable("scene_object", scene)
                                 newFragment.arguments = bundle
                             }
                             baseFragment = timeSelectionFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_time_selection")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , false)
                         }

                    else -> { return baseFragment }
                }
            }

            4 -> {
                if (scene.position == 0){
                             deviceSettingsFragment = supportFragmentManager.findFragmentByTag("scene_device_settings") as SceneDeviceSettingsFragment? ?: SceneDeviceSettingsFragment().also { newFragment ->
                                 val bundle = Bundle()
                                 bundle.putParcelable("scene_object", scene)
                                 newFragment.arguments = bundle
                             }
                             baseFragment = deviceSettingsFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_device_settings")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , false)
                     }else{
                             deviceSelectionFragment = supportFragmentManager.findFragmentByTag("scene_device_selection") as SceneDeviceSelectionFragment? ?: SceneDeviceSelectionFragment().also { newFragment ->
                                 val bundle = Bundle()
                                 bundle.putParcelable("scene_object", scene)
                                 newFragment.arguments = bundle
                             }
                             baseFragment = deviceSelectionFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_device_selection")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , true)
                     }
            }

            5 -> {
                if (scene.position == 0){
                             // The summary is built through newInstance with isNewSceneCreation,
                             // and its arguments then get the tag and flag like the others.
                             summaryFragment = supportFragmentManager.findFragmentByTag("scene_summary_fragment") as SceneSummaryFragment? ?: SceneSummaryFragment.newInstance(scene , isNewSceneCreation)
                             baseFragment = summaryFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_summary_fragment")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , false)
                     }else{
                             deviceSettingsFragment = supportFragmentManager.findFragmentByTag("scene_device_settings") as SceneDeviceSettingsFragment? ?: SceneDeviceSettingsFragment().also { newFragment ->
                                 val bundle = Bundle()
                                 bundle.putParcelable("scene_object", scene)
                                 newFragment.arguments = bundle
                             }
                             baseFragment = deviceSettingsFragment

                             baseFragment?.arguments?.putString("fragment_tag" , "scene_device_settings")
                             baseFragment?.arguments?.putBoolean("first_fragment_branch" , false)
                     }
            }

            6 -> {
                summaryFragment = supportFragmentManager.findFragmentByTag("scene_summary_fragment") as SceneSummaryFragment? ?: SceneSummaryFragment.newInstance(scene , isNewSceneCreation)
                baseFragment = summaryFragment

                baseFragment?.arguments?.putString("fragment_tag" , "scene_summary_fragment")
                baseFragment?.arguments?.putBoolean("first_fragment_branch" , false)
            }
        }

        return baseFragment
    }


    /** Saves the scene from the summary step; the outcome reaches the summary through its presenter. */
    fun handleSaveScene(scene: Scene) {
        // The timer starts on every save, including edits, since nothing here checks
        // isNewSceneCreation.
        LatencyTracker.startTimer("Scenes Created")
        // If no summary fragment has been cached, no progress is shown, but the save still runs.
        summaryFragment?.showProgress(getString(R.string.saving_scene))
        // The scene list is published again, so the tab's row shows an edit at once.
        ScenesManager.saveScene(scene, true)
    }

    /** Goes back from the summary to the name step. */
    fun launchSceneName(scene: Scene?) {
        onStepClicked(1)
    }

    /** Goes back from the summary to the trigger type step. */
    fun launchSceneTrigger(scene: Scene?, isNewSceneCreation: Boolean) {
        onStepClicked(2)
    }

    /** Goes back from the summary to the device selection step (step 3, or 4 after a trigger or time step). */
    fun launchDeviceSettings(scene: Scene?) {
        // A null scene fails the position check, so it goes to step 4.
        onStepClicked(if (scene?.position == 0) 3 else 4)
    }


    /**
     * This builds three items, one for each progress position 0 to 2, matching the keys in the
     * step map, so several wizard steps share the devices item. Each item takes a label and two
     * drawables, and the name item uses the same drawable for both.
     */
    private fun buildStepItems(): ArrayList<ProgressStepItem> {

        val stepItems = ArrayList<ProgressStepItem>()

        // step1
        val name  = resources.getString(R.string.name)
        stepItems.add(ProgressStepItem(name,R.drawable.ic_step_scene_name,R.drawable.ic_step_scene_name))

        // step2
        val trigger  = resources.getString(R.string.trigger)
        stepItems.add(ProgressStepItem(trigger,R.drawable.ic_step_scene_trigger_enabled,R.drawable.ic_step_scene_trigger_disabled))

        // step3
        val device  = resources.getString(R.string.devices)
        stepItems.add(ProgressStepItem(device,R.drawable.ic_step_scene_device_enabled,R.drawable.ic_step_scene_device_disabled))

        return stepItems
    }


    companion object {
        const val ZERO : Int = 0
    }

}
