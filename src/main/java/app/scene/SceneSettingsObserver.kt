/*
 * On a successful Result, sets the manager's run state to its data as a SceneSummary; any other
 * result changes nothing.
 */
package app.scene

import com.caldeto.tc2.core.data.model.Result
import trigger.selection.SceneSummary

internal class SceneSettingsObserver(private val scenesManager: ScenesManager) : (Result<*>?) -> Unit {
    override fun invoke(result: Result<*>?) {
        if (result is Result.Success<*>) {
            scenesManager.runState = result.data as SceneSummary?
        }
    }
}
