/*
 * Immutable name and value strings; both default to empty strings.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class NameValuePair(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: String = ""
)
