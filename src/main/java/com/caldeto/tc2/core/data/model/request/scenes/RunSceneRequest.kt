/*
 * Request pairing location and scene IDs, passing 1041 to the base model.
 */
package com.caldeto.tc2.core.data.model.request.scenes

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class RunSceneRequest(
    val locationId: Long,
    val sceneId: Long
) : BaseRequestModel(1041)
