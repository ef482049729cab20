/*
 * Handles a dialog button press, acting according to kind. With 0, the host activity of a
 * SceneSummaryFragment finishes with RESULT_OK. With any other value, a SceneTriggerTypeFragment's
 * scene is reset for the newly selected trigger type. The fragment passed in must match the kind,
 * because each branch casts to that fragment class.
 */
package com.caldeto.tc2.scenes.view

import android.app.Activity
import android.content.DialogInterface
import com.caldeto.tc2.core.view.BaseFragment

class SceneDialogClickListener(private val fragment: BaseFragment, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Finish the activity with a success result
            0 -> (fragment as SceneSummaryFragment).apply {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            // Clear the scene's configuration and apply the newly chosen trigger type
            else -> (fragment as SceneTriggerTypeFragment).apply {
                isConfirmDialogShowing = false
                // Every earlier schedule, trigger, selection and action is dropped so nothing set
                // up for the old trigger type carries over. The new position is the value of the
                // trigger type at selectedPosition.
                scene!!.apply {
                    schedule = null
                    trigger = null
                    deviceSelections = null
                    switches = null
                    cameraSubActions = null
                    securityActions = null
                    locks = null
                    thermostats = null
                    position = triggerTypes!![selectedPosition].value
                }
                // The progress steps are reset before advancing, so the flow restarts from the new
                // trigger type.
                callback5?.resetProgressSteps()
                callback5?.onNextClicked()
            }
        }
    }
}
