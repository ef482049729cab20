package provisioning

import com.google.gson.annotations.SerializedName

/**
 * Parameters of a provisioning-token request: the provisioning type.
 */
data class ProvisioningParams(
    @SerializedName("type")
    val type: String
)
