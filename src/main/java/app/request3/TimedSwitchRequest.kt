package app.request3

import com.caldeto.tc2.core.data.model.BaseRequestModel
import oo.c_2

public class TimedSwitchRequest(securityDeviceId: Long, duration: Int, partitionId: Int?) :
    BaseRequestModel(1088) {
    /**
     * Always OFF. Only duration and partitionId change per request.
     */
    @c_2("value")
    private var value = "OFF"
    @c_2("duration")
    private var duration = 0

    /**
     * May be null when the caller has no partition.
     */
    @c_2("partitionId")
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
