/*
 * Request built from a single location ID, giving 1038 to the base model.
 */
package com.caldeto.tc2.core.data.model.request.scenes

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class GetSceneListRequest(
    val locationId: Long
) : BaseRequestModel(1038)
