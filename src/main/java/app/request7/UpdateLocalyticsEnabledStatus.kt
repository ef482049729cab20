/*
 * Pairs a consent-flag update with a user id; BaseRequestModel receives 1034.
 */
package app.request7

import com.caldeto.tc2.core.data.model.BaseRequestModel

data class UpdateLocalyticsEnabledStatus(
    val userConsentFlag: UpdateDataConsentFlagsRequest,
    val userId: Long
) : BaseRequestModel(
    1034
)
