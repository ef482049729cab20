package app.dealer

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply to GET api/v1/content/locations/{locationId}/dealerMessages: the dealer's messages for
 * the location.
 */
class DealerMessageResponse(
    @SerializedName("DealerMessages") val messages: ArrayList<DealerMessageItem>? = null
) : BaseResponse()
