package com.caldeto.tc2.core.data.model

import android.os.Parcel
import android.os.Parcelable

import app.homecard.DeviceType

/**
 * Base class for all the widgets.
 *
 * Each widget will be inherited from this base class.
 * Basic widget information such as type of the widget, deviceId, sortOrder,etc.
 */
open class BaseWidgetModel : Parcelable {
    var sortOrder: Int
    val type: DeviceType
    var isActive = false
    var name: String? = null
    val deviceId: Long
    var rearrangeEnabled: Boolean

    /**
     * Parameterized constructor
     *
     * @param type: Type of the widget
     * @param rearrangeEnabled: is widget rearrange enabled
     * @param deviceId: device id
     * @param sortOrder --> sort order
     */
    constructor(
        type: DeviceType,
        rearrangeEnabled: Boolean = false,
        deviceId: Long = 0L,
        sortOrder: Int = -1
    ) {
        this.type = type
        this.rearrangeEnabled = rearrangeEnabled
        this.deviceId = deviceId
        this.sortOrder = sortOrder
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Change both together or every
     * later value shifts.
     */
    constructor(parcel: Parcel) {
        type = readDeviceType(parcel)
        // Any nonzero byte reads as true. The writer only emits 1 or 0.
        rearrangeEnabled = parcel.readByte().toInt() != 0
        deviceId = parcel.readLong()
        sortOrder = parcel.readInt()
        isActive = parcel.readByte().toInt() != 0
        name = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue adds a type tag, so readDeviceType can see null. The ordinal ties parcels to
        // DeviceType declaration order.
        dest.writeValue(type.ordinal)
        dest.writeByte((if (rearrangeEnabled) 1 else 0).toByte())
        dest.writeLong(deviceId)
        dest.writeInt(sortOrder)
        dest.writeByte((if (isActive) 1 else 0).toByte())
        dest.writeString(name)
    }

    /**
     * Only type, deviceId and sortOrder decide equality. name, isActive and rearrangeEnabled are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        var isSame = false
        if (other != null && other is BaseWidgetModel) {
            val otherWidget = other
            if (type == otherWidget.type && deviceId == otherWidget.deviceId && sortOrder == otherWidget.sortOrder) {
                isSame = true
            }
        }
        return isSame
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + sortOrder
        return result
    }

    companion object CREATOR : Parcelable.Creator<BaseWidgetModel> {
        override fun createFromParcel(source: Parcel): BaseWidgetModel {
            // Always builds a BaseWidgetModel, whatever subclass was written.
            return BaseWidgetModel(source)
        }

        override fun newArray(size: Int): Array<BaseWidgetModel?> {
            return arrayOfNulls(size)
        }

        // Falls back to OTHER when no type ordinal was written
        private fun readDeviceType(parcel: Parcel): DeviceType {
            val value = parcel.readValue(Int::class.java.classLoader)
            return when (value) {
                null -> DeviceType.OTHER
                else -> DeviceType.values()[value as Int]
            }

        }

    }

}
