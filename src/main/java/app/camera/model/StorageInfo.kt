/*
 * Reports storage support and devices; Kotlin defaults are false and an empty list.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class StorageInfo(
    @SerializedName("supported")
    val supported: Boolean? = false,
    @SerializedName("devices")
    val devices: List<StorageDevice>? = emptyList()
)
