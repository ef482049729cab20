/*
 * Request model holding a nullable emailId under a fixed request code.
 */
package app.otp.model

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class GenerateOtpRequest(
    val emailId: Int?
) : BaseRequestModel(1051)
