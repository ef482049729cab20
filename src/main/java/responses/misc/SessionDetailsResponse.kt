/*
 * Response whose only own field is the SessionDetails read from "SessionDetailsResult".
 */
package responses.misc

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class SessionDetailsResponse : BaseResponse() {
    @SerializedName("SessionDetailsResult")
    val sessionDetailsResult: SessionDetails? = null
}
