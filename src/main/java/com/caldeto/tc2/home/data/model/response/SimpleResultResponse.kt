/*
 * Carries a success flag, exposed as a Java field, in a BaseResponseModel built with the code 141.
 */
package com.caldeto.tc2.home.data.model.response

import com.caldeto.tc2.core.data.model.BaseResponseModel

class SimpleResultResponse(
    message: String,
    @JvmField val success: Boolean
) : BaseResponseModel(141)
