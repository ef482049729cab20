/*
 * Gson-mapped storage device: type, id, status, formatted flag, capacity, available space and clip
 * storage, compared by value across all seven fields.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class StorageDevice {

    /**
     * The string and Boolean fields start as empty strings and false rather than null, but their
     * types stay nullable, so Gson can still store null when the JSON holds an explicit null.
     */
    @SerializedName("type")
    private var type: String? = ""

    @SerializedName("storageId")
    private var storageId: String? = ""

    @SerializedName("status")
    private var status: String? = ""

    @SerializedName("isFormatted")
    private var isFormatted: Boolean? = false

    @SerializedName("capacity")
    private var capacity: Long = 0

    @SerializedName("available")
    private var available: Long = 0

    /**
     * Has no getter, yet takes part in equals, hashCode and toString.
     */
    @SerializedName("clipStorage")
    private var clipStorage: ClipStorage? = null

    fun getAvailable() = available

    fun getCapacity() = capacity

    fun getStatus() = status

    fun getStorageId() = storageId

    fun getType() = type

    fun getFormatted() = isFormatted


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorageDevice) return false
        return type == other.type &&
            storageId == other.storageId &&
            status == other.status &&
            isFormatted == other.isFormatted &&
            capacity == other.capacity &&
            available == other.available &&
            clipStorage == other.clipStorage
    }

    /**
     * Combines the fields with multiplier 31, mapping null to 0; Long.hashCode folds the high 32
     * bits into the low, so a capacity of 4294967296 contributes 1.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (storageId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (isFormatted?.hashCode() ?: 0)
        result = 31 * result + capacity.hashCode()
        result = 31 * result + available.hashCode()
        result = 31 * result + (clipStorage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StorageDevice(type=$type, storageId=$storageId, status=$status, isFormatted=$isFormatted, " +
            "capacity=$capacity, available=$available, clipStorage=$clipStorage)"
    }

}
