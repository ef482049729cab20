/*
 * Gson-mapped device record with value semantics: equals, hashCode and toString all use id,
 * identifier, type and name.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class Device2 {

    @SerializedName("id")
    private var id: Int = 0

    /**
     * The three lateinit strings have no initializer, so reading them through a getter, equals,
     * hashCode or toString before Gson assigns them throws UninitializedPropertyAccessException.
     */
    @SerializedName("identifier")
    private lateinit var identifier: String

    @SerializedName("deviceType")
    private lateinit var deviceType: String

    @SerializedName("deviceName")
    private lateinit var deviceName: String


    fun getDeviceName() = deviceName

    fun getDeviceType() = deviceType

    fun getId() = id

    fun getIdentifier() = identifier


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Device2) return false
        return id == other.id &&
            identifier == other.identifier &&
            deviceType == other.deviceType &&
            deviceName == other.deviceName
    }

    /**
     * Folds the four fields with multiplier 31, matching equals; Int.hashCode is the value itself,
     * so id 5 starts the result at 5.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Device(id=$id, identifier=$identifier, deviceType=$deviceType, deviceName=$deviceName)"
    }

}
