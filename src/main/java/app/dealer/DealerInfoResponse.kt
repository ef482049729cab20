package app.dealer

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply to the basic interface schema of a location: the dealer's name, address and contact
 * details.
 */
class DealerInfoResponse(
    @SerializedName("DealerName") val dealerName: String? = null,
    @SerializedName("Address") val address: String? = null,
    @SerializedName("City") val city: String? = null,
    @SerializedName("State") val state: String? = null,
    @SerializedName("ZipCode") val zipCode: String? = null,
    @SerializedName("Country") val country: String? = null,
    @SerializedName("Phone") val phone: String? = null,
    @SerializedName("Email") val email: String? = null,
    @SerializedName("Website") val website: String? = null,
    @SerializedName("LogoUrl") val logoUrl: String? = null,
    @SerializedName("Description") val description: String? = null
) : BaseResponse()
