/*
 * Wraps a UnicornFiltersRestResponse in a response model with a fixed code.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel

data class UnicornFiltersResponse(
    val unicornFiltersRestResponse: UnicornFiltersRestResponse
) : BaseResponseModel(1062)
