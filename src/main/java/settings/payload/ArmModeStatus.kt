/*
 * Request parameters for the "disarmed" and "armstay" flags, both defaulting to true.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ArmModeStatus(
    @SerializedName("disarmed") private val isDisarmed: Boolean = true,
    @SerializedName("armstay") private val isArmstayStay: Boolean = true
) :
    RequestParameters()
