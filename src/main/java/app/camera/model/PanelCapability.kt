/*
 * Key and value strings with value equality, so capabilities can be compared or kept in sets and
 * maps.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class PanelCapability {

    @SerializedName("key")
    private var key: String? = null

    @SerializedName("value")
    private var value: String? = null

    fun getKey() = key

    fun getValue() = value


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanelCapability) return false
        return key == other.key && value == other.value
    }

    /**
     * A null key or value hashes as 0, matching equals, which treats two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "PanelSupportedCapability(key=$key, value=$value)"

}
