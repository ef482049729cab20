/*
 * Gson-mapped status of one panel location, where every field is nullable and defaults to null, so
 * any key missing from the JSON leaves its field null.
 */
package app.state

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName must match its JSON key exactly, including SingnalStrength for
 * signalStrength.
 */
data class PanelStatusInfo(
    @SerializedName("LocationID")
    val locationID: Int? = null,
    @SerializedName("LocationName")
    val locationName: String? = null,
    @SerializedName("PhotoURL")
    val photoURL: String? = null,
    @SerializedName("ConnectionStatus")
    val connectionStatus: Int? = null,
    @SerializedName("SyncStatus")
    val syncStatus: Int? = null,
    @SerializedName("SyncStatusMessage")
    val syncStatusMessage: String? = null,
    @SerializedName("ConnectionType")
    val connectionType: Int? = null,
    @SerializedName("SingnalStrength")
    val signalStrength: Int? = null
)
