/*
 * Records two integer power values, battery and ac, which both default to 0, and moves them
 * through a Parcel. writeToParcel writes battery then ac, and PowerTypeCreator builds a default
 * instance and assigns the two values back in that same order.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

data class PowerType(
    var battery: Int = 0,
    var ac: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(battery)
        parcel.writeInt(ac)
    }


    class PowerTypeCreator : Parcelable.Creator<PowerType> {
        override fun createFromParcel(parcel: Parcel): PowerType {
            // Starting from the 0/0 defaults means only the two values read from the Parcel end up
            // set.
            var powerType = PowerType()
            powerType.battery = parcel.readInt()
            powerType.ac = parcel.readInt()
            return powerType
        }

        override fun newArray(size: Int): Array<PowerType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PowerTypeCreator()
    }
}
