package app.request3

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

public class TimedSwitchRequest(securityDeviceId: Long, duration: Int, partitionId: Int?) :
    BaseRequestModel(1088) {
    /**
     * Always OFF. Only duration and partitionId change per request.
     */
    @SerializedName("value")
    private var value = "OFF"
    @SerializedName("duration")
    private var duration = 0

    /**
     * May be null when the caller has no partition.
     */
    @SerializedName("partitionId")
    private var partitionId: Int? = null
    /**
     * Kept as a plain property, unlike the fields above.
     */
    val securityDeviceId: Long

    /**
     * Creates a request that switches off for a certain duration
     *
     * @param securityDeviceId id of security device
     * @param duration         duration
     * @param partitionId      the partition ID
     */
    init {
        this.securityDeviceId = securityDeviceId
        this.duration = duration
        this.partitionId = partitionId
    }
}
