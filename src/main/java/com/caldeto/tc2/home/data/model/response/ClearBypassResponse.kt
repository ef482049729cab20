/*
 * Wraps a BaseResponse in a BaseResponseModel built with the code 130.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.BaseResponseModel

@Suppress("unused")
data class ClearBypassResponse(
    val responseModel: BaseResponse
) : BaseResponseModel(130)
