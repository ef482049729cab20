/*
 * Request parameters for clip settings: "isEnabled" defaults to false, while "doorbellClipUpload"
 * defaults to null.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ClipSettings(
    @SerializedName("isEnabled") private val isEnabled: Boolean? = false,
    @SerializedName("doorbellClipUpload") private var isDoorbellClipUploadEnabled: Boolean? = null
) :
    RequestParameters()
