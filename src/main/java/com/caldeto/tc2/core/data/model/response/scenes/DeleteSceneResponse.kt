package com.caldeto.tc2.core.data.model.response.scenes

/**
 * A deleted scene.
 */
data class DeleteSceneResponse(val sceneId: Long)
