package wifirequest

import com.google.gson.annotations.SerializedName

/**
 * The home Wi-Fi network a new doorbell is told to join, and the language of its prompts.
 */
data class WifiCredentials(
    @SerializedName("language")
    val language: String,
    @SerializedName("ssid")
    val ssid: String?,
    @SerializedName("securityPassword")
    val securityPassword: String?,
    @SerializedName("securityMode")
    val securityMode: String
)
