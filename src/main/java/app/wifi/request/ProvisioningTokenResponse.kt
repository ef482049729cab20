package app.wifi.request

import com.google.gson.annotations.SerializedName

/**
 * Answer of the location token call (POST api/v1/locations/{locationId}/token): the provisioning
 * token that the partner doorbell's Wi-Fi setup later sends to the doorbell.
 */
class ProvisioningTokenResponse(
    @SerializedName("token")
    val token: String?
)
