/*
 * Pairs a consent-flag update with a user id; BaseRequestModel receives 1035.
 */
package app.request7

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class UpdateAppStoreCrashLogsEnabledStatus(
    val userConsentFlag: UpdateDataConsentFlagsRequest,
    val userId: Long
) : BaseRequestModel(
    1035
)
