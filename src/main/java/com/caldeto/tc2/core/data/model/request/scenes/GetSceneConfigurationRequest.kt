/*
 * Request carrying only a location ID, passing 1040 to the base model.
 */
package com.caldeto.tc2.core.data.model.request.scenes

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class GetSceneConfigurationRequest(
    val locationId: Long
) : BaseRequestModel(1040)
