package responses.misc

import oo.c_2

data class AppStaticKey(
    @c_2("AppStaticKeyID") val appStaticKeyId: Int,
    @c_2("AppStaticKeyName") val appStaticKeyName: String,
    @c_2("AppStaticKey") val appStaticKey: String,
    @c_2("AdditionalInfo") val additionalInfo: String
) {
    /**
     * The text uses the labels AppStaticKeyList and appStaticKeyID, not the class and property
     * names.
     */
    override fun toString(): String =
        "AppStaticKeyList(appStaticKeyID=$appStaticKeyId, appStaticKeyName=$appStaticKeyName, appStaticKey=$appStaticKey, additionalInfo=$additionalInfo)"
}
