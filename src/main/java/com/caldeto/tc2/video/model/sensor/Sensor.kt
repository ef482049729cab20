/*
 * Sensor groups a Device, a LinkType and a SensorState, each of which may be null. It parcels them
 * as nested Parcelables in a fixed order. The private constructor reads them back in that order,
 * using each class's own loader so the nested creators can be found. equals and hashCode delegate
 * to the three parts.
 */
package com.caldeto.tc2.video.model.sensor

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.video.model.device.Device
import com.caldeto.tc2.video.model.device.LinkType

class Sensor() : Parcelable {

    var device: Device? = null
    var linkType: LinkType? = null
    var state: SensorState? = null

    /**
     * Each read must use the class that was written at that position, or the nested data is
     * misread.
     */
    private constructor(parcel: Parcel) : this() {
        this.device = parcel.readParcelable(Device::class.java.classLoader)
        this.linkType = parcel.readParcelable(LinkType::class.java.classLoader)
        this.state = parcel.readParcelable(SensorState::class.java.classLoader)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Sensor) {
            return false
        }
        if (this.device != other.device) {
            return false
        }
        if (this.linkType != other.linkType) return false
        if (this.state != other.state) return false
        return true
    }

    /**
     * Example: hash codes 1, 2 and 3 for device, linkType and state give (31*1+2)*31+3 = 1026; a
     * null part counts as 0.
     */
    override fun hashCode(): Int =
        ((31 * (this.device?.hashCode() ?: 0) + (this.linkType?.hashCode()
            ?: 0)) * 31) + (this.state?.hashCode() ?: 0)

    override fun toString(): String =
        "Sensor(device=$device, linkType=$linkType, state=$state)"

    /**
     * writeParcelable records null parts too, so the three reads in the constructor stay aligned
     * even when fields are unset.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeParcelable(this.device, i)
        parcel.writeParcelable(this.linkType, i)
        parcel.writeParcelable(this.state, i)
    }

    companion object CREATOR : Parcelable.Creator<Sensor> {
        override fun createFromParcel(parcel: Parcel): Sensor = Sensor(parcel)

        override fun newArray(i: Int): Array<Sensor?> = arrayOfNulls(i)
    }
}
