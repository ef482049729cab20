package provisioning

import com.google.gson.annotations.SerializedName

/**
 * Body of the request for a token that a new partner doorbell is provisioned with.
 */
data class ProvisioningRequest(
    @SerializedName("params")
    val params: ProvisioningParams
)
