package app.wifi.model

import com.google.gson.annotations.SerializedName

/**
 * The partner doorbell account's key material: the AES secret key and IV with which the app
 * encrypts the partner account's user name and password before sending them for migration.
 */
data class AccountInfoResponse(
    @SerializedName("secretKey") val secretKey: String? = null,
    @SerializedName("iv") val iv: String? = null
)
