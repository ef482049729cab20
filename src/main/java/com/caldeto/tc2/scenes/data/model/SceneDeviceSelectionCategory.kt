package com.caldeto.tc2.scenes.data.model

/**
 * A group of the device list of a scene (0 is the security system).
 */
data class SceneDeviceSelectionCategory(val categoryId: Int, val categoryName: String?)
