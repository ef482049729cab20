/*
 * Response holding the list of AppStaticKey entries under "AppStaticKeyList", and toString prints
 * that list.
 */
package responses.misc

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetAllAppKeysResponse(
    @SerializedName("AppStaticKeyList")
    val appStaticKeyList: List<AppStaticKey>
) : BaseResponse() {
    override fun toString(): String = "GetAllAppKeysRestResponse(appStaticKeyList=$appStaticKeyList)"
}
