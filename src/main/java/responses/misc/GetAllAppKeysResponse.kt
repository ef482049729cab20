package responses.misc

import app.helper.BaseResponse
import oo.c_2

/**
 * As a data class, equality and hashing compare only appStaticKeyList, not inherited fields.
 */
data class GetAllAppKeysResponse(
    @c_2("AppStaticKeyList")
    val appStaticKeyList: List<AppStaticKey>
) : BaseResponse() {
    override fun toString(): String = "GetAllAppKeysRestResponse(appStaticKeyList=$appStaticKeyList)"
}
