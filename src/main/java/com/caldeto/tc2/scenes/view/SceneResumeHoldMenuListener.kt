/*
 * On a menu tap, reads the widget's latest scene row result. When that result is a success, it
 * chooses RESUME or HOLD from the row's enabled flag and shows the matching progress message. With
 * smart actions on, it first writes the matching activation state into the scene held by
 * ScenesManager and saves it. A non-success result leaves the action NONE and shows nothing.
 */
package com.caldeto.tc2.scenes.view

import android.view.MenuItem
import app.scene.ScenesManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.scenes.data.model.SceneConstants
import trigger.selection.PendingAction
import trigger.selection.SceneRowItem

class SceneResumeHoldMenuListener(val widget: SceneWidgetView) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val value = widget.viewModel.sceneRowResult.value
        val pendingAction: PendingAction
        val action: PendingAction

        if (value is Result.Success<*>) {
            val sceneRowItem = value.data as SceneRowItem?
            val smartActionEnabled = ScenesManager.smartActionEnabled
            // The !! throws on null data. A null enabled flag throws only in the smart-action
            // branch; otherwise it counts as HOLD.
            val isEnabled = sceneRowItem!!.enabled
            if (smartActionEnabled) {
                val findSceneById =
                    ScenesManager.sceneList?.find { it.sceneId == sceneRowItem.sceneId }
                if (findSceneById != null) {
                    findSceneById.priority = if (isEnabled!!) {
                        SceneConstants.ActivationState.Enabled.getValue()
                    } else {
                        SceneConstants.ActivationState.Paused.getValue()
                    }
                    ScenesManager.saveScene(findSceneById, true)
                }
            }
            action =
                if (isEnabled == true) PendingAction.RESUME else PendingAction.HOLD
            pendingAction = action
        } else {
            pendingAction = PendingAction.NONE
        }
        when (pendingAction) {
            PendingAction.RESUME -> widget.showProgressBar(widget.widgetContext?.getString(R.string.resuming)!!)
            PendingAction.HOLD -> widget.showProgressBar(widget.widgetContext?.getString(R.string.holding)!!)
            else -> {}
        }
        return true
    }
}
