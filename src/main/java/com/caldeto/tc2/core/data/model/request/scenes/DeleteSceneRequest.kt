/*
 * Request holding location and scene IDs, passing 1039 to the base model.
 */
package com.caldeto.tc2.core.data.model.request.scenes

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class DeleteSceneRequest(
    val locationId: Long,
    val sceneId: Long
) : BaseRequestModel(1039)
