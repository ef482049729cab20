/*
 * Request parameters with an optional "duration" number and a "protocol" string.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ProtocolSettings(
    @SerializedName("duration") private val duration: Int? = null,
    @SerializedName("protocol") private val protocol: String = ""
) : RequestParameters()
