/*
 * Carries ClipsDeleteData; the protected constructor and private setter stop outside code from
 * creating it or replacing data.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class ClipsDeleteResponse protected constructor() : BaseResponseModel(0) {
    @SerializedName("data")
    var data: ClipsDeleteData? = null
        private set
}
