/*
 * Applies a newly loaded SceneRowItem to the widget and redraws, but only when a scene is already
 * bound and the new item differs by equals; a null item then clears the bound scene.
 */
package com.caldeto.tc2.scenes.view

import com.caldeto.tc2.core.data.model.Result
import trigger.selection.SceneRowItem

class SceneDataResultHandler(val widget: SceneWidgetView) :
    (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        if (result is Result.Success<*>) {
            val sceneRowItem = result.data as SceneRowItem?
            val boundScene = widget.scene
            if (boundScene != null && boundScene != sceneRowItem) {
                widget.scene = sceneRowItem
                widget.updateViews()
            }
        }
    }
}
