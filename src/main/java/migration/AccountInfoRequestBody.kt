package migration

import com.google.gson.annotations.SerializedName

/**
 * The location whose partner doorbell account details are asked for.
 */
class AccountInfoRequestBody(
    @SerializedName("locationId")
    val locationId: Long
)
