/*
 * Wraps a BaseResponse in a BaseResponseModel built with the code 129.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.BaseResponseModel

@Suppress("unused")
class WrappedResponse(
    val responseModel: BaseResponse
) : BaseResponseModel(129)
