package migration

import com.google.gson.annotations.SerializedName

/**
 * Body of the partner account information call (POST api/v1/devices/partners/information).
 */
class AccountInfoRequest(
    @SerializedName("request")
    val request: AccountInfoRequestBody
)
