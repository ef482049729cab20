/*
 * On a successful Result, replaces the manager's scene items with its data as a list of row items.
 * Other results are ignored, and the element type is not checked at runtime.
 */
package app.scene

import com.caldeto.tc2.core.data.model.Result
import trigger.selection.SceneRowItem

internal class ScenesLoadedObserver(private val scenesManager: ScenesManager) : (Result<*>?) -> Unit {
    override fun invoke(result: Result<*>?) {
        if (result is Result.Success<*>) {
            scenesManager.sceneItems = result.data as List<SceneRowItem>?
        }
    }
}
