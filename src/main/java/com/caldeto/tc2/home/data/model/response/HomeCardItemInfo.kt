/*
 * Serializable, Gson-mapped record that links a device id to a child item id, type and order id.
 * Every numeric field starts at -1, which marks it as unset.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

@Suppress("unused", "LongLogTag")
class HomeCardItemInfo : java.io.Serializable {
    @SerializedName("DeviceId")
    var deviceId: Long = -1L

    @SerializedName("ChildItemID")
    var childItemId: Long = -1L

    @SerializedName("ChildItemType")
    var childItemType: Long = -1L

    /**
     * child device item order id, -1 when not set
     */
    @SerializedName("ChildItemOrderID")
    var childItemOrderId:Int = -1

    /**
     * Puts only the order id back to its -1 unset value; the device and child ids keep their
     * values.
     */
    fun resetChildItemOrderId() {
        this.childItemOrderId = -1
    }

    override fun toString(): String {
        return "HomeCardItemInfo(deviceId=$deviceId, childItemId=$childItemId, childItemType=$childItemType, childItemOrderID=$childItemOrderId)"
    }
}
