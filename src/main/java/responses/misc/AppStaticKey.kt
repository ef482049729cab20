/*
 * Gson-mapped app key entry with four JSON fields; Gson fills the fields without Kotlin's null
 * checks, so a field missing from the JSON can still arrive as null despite the non-null types.
 */
package responses.misc

import com.google.gson.annotations.SerializedName

data class AppStaticKey(
    @SerializedName("AppStaticKeyID") val appStaticKeyId: Int,
    @SerializedName("AppStaticKeyName") val appStaticKeyName: String,
    @SerializedName("AppStaticKey") val appStaticKey: String,
    @SerializedName("AdditionalInfo") val additionalInfo: String
) {
    override fun toString(): String =
        "AppStaticKeyList(appStaticKeyID=$appStaticKeyId, appStaticKeyName=$appStaticKeyName, appStaticKey=$appStaticKey, additionalInfo=$additionalInfo)"
}
