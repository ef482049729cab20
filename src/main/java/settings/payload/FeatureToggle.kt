/*
 * Request parameters with a public "isEnabled" flag, false by default.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class FeatureToggle(@SerializedName("isEnabled") val isEnabled: Boolean = false) :
    RequestParameters()
