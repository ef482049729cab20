/*
 * Holds an optional left and top crop offset that crosses a Parcel as two ints, which CREATOR
 * reads back in the order writeToParcel writes them.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

data class CropDetails(
    var left: Int?,
    var top: Int?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // -1 stands for null on the wire, so an offset of -1 is also read back as null.
        dest.writeInt(left ?: -1)
        dest.writeInt(top ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CropDetailsCreator : Parcelable.Creator<CropDetails> {

        override fun createFromParcel(parcel: Parcel) = CropDetails(
            left = parcel.readInt().takeIf { it != -1 },
            top = parcel.readInt().takeIf { it != -1 }
        )

        override fun newArray(size: Int) = arrayOfNulls<CropDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: CropDetailsCreator = CropDetailsCreator()
    }
}
