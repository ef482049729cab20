package wifirequest

import com.google.gson.annotations.SerializedName

/**
 * Sent to the doorbell's own access point: the cloud environment (1 staging, 3 other, 4
 * production), the provisioning token, and the network to join.
 */
data class WifiConnectRequest(
    @SerializedName("environment")
    val environment: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("wifiCredentials")
    val wifiCredentials: WifiCredentials
)
