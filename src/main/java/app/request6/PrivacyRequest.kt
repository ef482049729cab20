package app.request6

import settings.payload.FeatureToggle

/**
 * Fixed operation "home.do.privacy" with request id 1072. The transient privacyValue stays out of
 * the body.
 */
class PrivacyRequest(
    /*Not part of the request body; used by the SDK only*/
    @Transient
    val privacyValue: Int,
    parameters : FeatureToggle?,
    deviceId: String
) : OperationRequest (
    1072,parameters,"home.do.privacy",deviceId)
