/*
 * Request carrying a location ID and scene, overriding the base retry count getter to return 0.
 */
package com.caldeto.tc2.core.data.model.request.scenes

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.scenes.data.model.Scene

data class AddEditSceneRequest(
    val locationID: Long,
    val scene: Scene
) : BaseRequestModel(1042) {
    override fun getmNumberOfRetries(): Int {
        return 0
    }
}
