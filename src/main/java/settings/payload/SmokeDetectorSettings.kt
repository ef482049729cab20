/*
 * Smoke detector request parameters: a "threshold" string and three flags, with coDetection sent
 * under the name "co2Detection". All flags default to false.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class SmokeDetectorSettings(
    @SerializedName("threshold") private val threshold: String? = null,
    @SerializedName("isEnabled") private val isEnabled: Boolean = false,
    @SerializedName("smokeDetection") private val smokeDetection: Boolean = false,
    @SerializedName("co2Detection") private val coDetection: Boolean = false
) :
    RequestParameters()
