/*
 * Gson-mapped link-quality report for a device: signal strength range, SSID, upload speed, IP
 * address, several timestamps kept as strings, communication state, active path, and nested
 * ethernet and storage info. Equality, hashing and toString cover exactly the fourteen serialized
 * fields; fetchId is left out of all three and out of JSON.
 */
package app.camera.model

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class QosDetails : BaseResponseModel(1070) {

    /**
     * The nine non-null strings start empty and the five later fields start null, so an absent key
     * leaves those defaults when Gson builds the object through the no-argument constructor.
     */
    @SerializedName("rssi") private var rssi: String = ""
    @SerializedName("minRssi") private var minRssi: String = ""
    @SerializedName("maxRssi") private var maxRssi: String = ""
    @SerializedName("ssid") private var ssid: String = ""
    @SerializedName("uploadSpeed") private var uploadSpeed: String = ""
    @SerializedName("lastMessageReceivedTimestamp") private var lastMessageReceivedTimestamp: String = ""
    @SerializedName("ipAddress") private var ipAddress: String = ""
    @SerializedName("lastVideoUploadedTimestamp") private var lastVideoUploadedTimestamp: String = ""
    @SerializedName("lastQosReceivedTimestamp") private var lastQosReceivedTimestamp: String = ""
    @SerializedName("lastFirmwareUpdatedTimestamp") private var lastFirmwareUpdatedTimestamp: String? = null
    @SerializedName("commState") private var commState: String? = null
    @SerializedName("currentActivePath") private var currentActivePath: String? = null
    @SerializedName("ethernet") private var ethernet: EthernetInfo? = null
    @SerializedName("storage") private var storage: StorageInfo? = null
    @Transient
    @JvmField
    var fetchId: Int? = -1

    fun getCommState() = commState

    fun getEthernet() = ethernet

    fun getLastFirmwareUpdatedTimestamp() = lastFirmwareUpdatedTimestamp

    fun getIpAddress() = ipAddress

    fun getRssi() = rssi

    fun getSsid() = ssid

    fun getStorage() = storage

    /**
     * Compares field by field and does not call the superclass, so two reports that differ only in
     * fetchId or in anything held by BaseResponseModel are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QosDetails) return false
        return rssi == other.rssi &&
            minRssi == other.minRssi &&
            maxRssi == other.maxRssi &&
            ssid == other.ssid &&
            uploadSpeed == other.uploadSpeed &&
            lastMessageReceivedTimestamp == other.lastMessageReceivedTimestamp &&
            ipAddress == other.ipAddress &&
            lastVideoUploadedTimestamp == other.lastVideoUploadedTimestamp &&
            lastQosReceivedTimestamp == other.lastQosReceivedTimestamp &&
            lastFirmwareUpdatedTimestamp == other.lastFirmwareUpdatedTimestamp &&
            commState == other.commState &&
            currentActivePath == other.currentActivePath &&
            ethernet == other.ethernet &&
            storage == other.storage
    }

    /**
     * Folds the same fourteen fields with multiplier 31 in equals order, using 0 for null fields,
     * so equal reports always hash alike; two reports that differ only in fetchId get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = rssi.hashCode()
        result = 31 * result + minRssi.hashCode()
        result = 31 * result + maxRssi.hashCode()
        result = 31 * result + ssid.hashCode()
        result = 31 * result + uploadSpeed.hashCode()
        result = 31 * result + lastMessageReceivedTimestamp.hashCode()
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + lastVideoUploadedTimestamp.hashCode()
        result = 31 * result + lastQosReceivedTimestamp.hashCode()
        result = 31 * result + (lastFirmwareUpdatedTimestamp?.hashCode() ?: 0)
        result = 31 * result + (commState?.hashCode() ?: 0)
        result = 31 * result + (currentActivePath?.hashCode() ?: 0)
        result = 31 * result + (ethernet?.hashCode() ?: 0)
        result = 31 * result + (storage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnicornGetQosDetails(rssi=$rssi, minRssi=$minRssi, maxRssi=$maxRssi, ssid=$ssid, " +
            "uploadSpeed=$uploadSpeed, lastMessageReceivedTimestamp=$lastMessageReceivedTimestamp, " +
            "ipAddress=$ipAddress, lastVideoUploadedTimestamp=$lastVideoUploadedTimestamp, " +
            "lastQosReceivedTimestamp=$lastQosReceivedTimestamp, firmareUpdatedAt=$lastFirmwareUpdatedTimestamp, " +
            "commState=$commState, currentActivePath=$currentActivePath, ethernet=$ethernet, storage=$storage)"
    }
}
