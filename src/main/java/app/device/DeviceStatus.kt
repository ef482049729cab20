package app.device

import app.helper.BaseResponse
import oo.c_2

class DeviceStatus : BaseResponse() {
    @c_2("faultId")
    private var faultId = 0

    /**
     * The key "UpdateAt" differs from the property name and must match the payload exactly.
     */
    @c_2("UpdateAt")
    private var updatedAt: String? = null

    @c_2("batteryLevel")
    private var batteryLevel = 0

    @c_2("doorStatusId")
    private var doorStatusId = 0

    @c_2("deviceStatusId")
    private var deviceStatusId = 0
    val doorStatus: Int
        get() = doorStatusId
}
