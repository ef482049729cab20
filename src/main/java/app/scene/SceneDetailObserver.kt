/*
 * On a successful Result, stores its data as the manager's scene config, and other results leave
 * it unchanged; data of another type makes the cast throw.
 */
package app.scene

import com.caldeto.tc2.core.data.model.Result
import trigger.selection.SceneConfig

internal class SceneDetailObserver(private val scenesManager: ScenesManager) : (Result<*>?) -> Unit {
    override fun invoke(result: Result<*>?) {
        if (result is Result.Success<*>) {
                scenesManager.sceneConfig = result.data as SceneConfig?
        }
    }
}
