/*
 * Reacts to the outcome of a scene action on a SceneWidgetView, as a function object that fits any
 * (Result<Any?>) -> Unit callback. Each call first dismisses the view model's sceneDataSource.
 * Then, only for a successful Result, it reads the SceneSummary and picks the feedback from its
 * action.
 */
package com.caldeto.tc2.scenes.view

import android.widget.Toast
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import trigger.selection.PendingAction
import trigger.selection.SceneSummary

class SceneActionResultHandler(val widget: SceneWidgetView) :
    (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        // Runs before the success check, so a failed Result still dismisses it.
        widget.viewModel.sceneDataSource?.dismiss()
        if (result is Result.Success<*>) {
            // A success carrying null data makes the !! on the next line throw.
            val sceneSummary = result.data as SceneSummary?
            when (sceneSummary!!.action) {
                PendingAction.DELETE -> if (!sceneSummary.success) {
                    widget.run {

                        showDialogMessage(widgetContext?.getString(R.string.error)!!, widgetContext?.getString(R.string.msg_failed_to_delete)!!)
                    }
                }
                PendingAction.RUN -> if (sceneSummary.success) {
                    // Joins three parts with spaces: the running text, the scene name, then the
                    // completed text.
                    val s =
                        widget.context?.getString(R.string.running) + " " + sceneSummary.sceneName + " " + widget.context?.getString(
                            R.string.completed
                        )
                    if (widget.widgetContext != null) {
                        Toast.makeText(widget.widgetContext, s, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    widget.run {

                        showDialogMessage(widgetContext?.getString(R.string.error)!!, widgetContext?.getString(R.string.msg_failed_to_run)!!)
                    }
                }
                PendingAction.SAVE -> if (!sceneSummary.success) {
                    val errorText = sceneSummary.errorMessage
                    // A failed save with no message shows nothing.
                    if (errorText != null) {
                        widget.run {
                            showDialogMessage(context!!.getString(R.string.error), errorText)
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
