package com.caldeto.tc2.core.data.model.response.scenes

/**
 * A scene that was run.
 */
data class RunSceneResponse(val sceneId: Long)
