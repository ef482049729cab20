/*
 * Gson-mapped event modifier; only its ID is readable outside, while description and device ID
 * stay private.
 */
package app.events3

import com.google.gson.annotations.SerializedName

class EventModifier {

    /**
     * Get eventModifierId.
     */
    @SerializedName("EventModifierID")
    var eventModifierId: Int? = null
        private set

    @SerializedName("EventModifierDescription")
    private var eventModifierDescription: String? = null

    @SerializedName("DeviceID")
    private var deviceId: Int? = null
}
