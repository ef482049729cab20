/*
 * Request parameters with a "threshold" string, null by default, and an "isEnabled" flag.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ThresholdSetting(
    @SerializedName("threshold") private val threshold: String? = null,
    @SerializedName("isEnabled") private val isEnabled: Boolean = false
) :
    RequestParameters()
