/*
 * Request parameters holding the siren and white light flags, sent as "siren" and "whiteLight".
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class AlarmOutputs(
    @SerializedName("siren")
    private val siren: Boolean,
    @SerializedName("whiteLight")
    private val whiteLight: Boolean
) : RequestParameters()
