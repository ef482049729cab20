/*
 * Doorbell request parameters: digital door, indoor and outdoor switches plus a volume string. All
 * are null by default and are then omitted under Gson's default settings.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class DoorbellSettings(
    @SerializedName("isDigitaldoorEnabled") private val isDigitalDoorEnabled: Boolean? = null,
    @SerializedName("isIndoorEnabled") private val isIndoorEnabled: Boolean? = null,
    @SerializedName("isOutdoorEnabled") private val isOutdoorEnabled: Boolean? = null,
    @SerializedName("volume") private val volume: String? = null
) :
    RequestParameters()
