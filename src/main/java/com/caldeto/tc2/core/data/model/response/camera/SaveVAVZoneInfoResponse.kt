/*
 * Adds nothing to BaseResponseModel beyond passing it the code 1028.
 */
package com.caldeto.tc2.core.data.model.response.camera

import com.caldeto.tc2.core.data.model.BaseResponseModel

class SaveVAVZoneInfoResponse : BaseResponseModel(1028)
