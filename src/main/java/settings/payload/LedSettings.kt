/*
 * LED request parameters: the status and ring LED flags default to false, and "ledColor" defaults
 * to null.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class LedSettings(
    @SerializedName("statusLed") private val isStatusEnabled: Boolean? = false,
    @SerializedName("ringLed") private val isRingEnabled: Boolean? = false,
    @SerializedName("ledColor") private val ledColor: String? = null
) :
    RequestParameters()
