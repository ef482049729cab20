package com.caldeto.tc2.scenes.data.model

import app.homecard.DeviceType
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import trigger.selection.SceneRowItem

/**
 * A scene shown as a home widget: the scene's row, the id of the device the widget is kept under and
 * the scene's id.
 */
class SceneWidgetModel(
    val scene: SceneRowItem,
    deviceId: Long,
    val sceneId: Long,
    sortOrder: Int
) : BaseWidgetModel(DeviceType.SCENE, false, deviceId, sortOrder) {
    init {
        name = scene.sceneName
    }
}
