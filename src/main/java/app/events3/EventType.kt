package app.events3

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class EventType {

    /**
     * Get EventTypeID.
     */
    @SerializedName("EventTypeID")
    var eventTypeId: Long = 0

    /**
     * Get EventTypeDescription.
     */
    @SerializedName("EventTypeDescription")
    lateinit var eventTypeDescription: String
        /**
         * Reading this before Gson sets it, for example when the key is missing, throws
         * UninitializedPropertyAccessException.
         */
        set

    /** The event class the type was listed under (10000 or 20000 in a scene's event metadata). */
    @JvmField
    var eventClassId: Int = 0
    var enabled: Boolean = false
        get() = field
        set(enabled) {
            field = enabled
        }
    var sortOrder: Int = 0

    /**
     * Get EventTypeCapabilities.
     */
    @SerializedName("EventTypeCapabilities")
    var eventTypeCapabilities: Int = 0
        /**
         * Stays 0 when the key is absent.
         */
        private set

    /**
     * Get EventModifierCollection.
     */
    @SerializedName("EventModifierCollection")
    var eventModifierCollection: ArrayList<EventModifier>? = null
        private set
}
