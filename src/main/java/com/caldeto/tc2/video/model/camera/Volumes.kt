/*
 * Passes a camera's two level settings through a Parcel by writing each enum's ordinal with
 * writeValue, so a null level is written as null and read back as null.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable
import app.video.layout.LevelOption
import app.video.layout.LevelSetting

/**
 * A camera's speaker and microphone levels (null where the camera does not report one).
 */
data class Volumes(
    var speaker: LevelSetting?,
    var microphone: LevelOption?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(speaker?.ordinal)
        dest.writeValue(microphone?.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Volumes> {
            // Turns each ordinal back into its constant by index, so both ends must share the same
            // enum constant order; speaker is read before microphone, as it was written.
            override fun createFromParcel(source: Parcel) = Volumes(
                (source.readValue(Int::class.java.classLoader) as Int?)?.let { LevelSetting.values()[it] },
                (source.readValue(Int::class.java.classLoader) as Int?)?.let { LevelOption.values()[it] }
            )

            override fun newArray(size: Int): Array<Volumes?> = arrayOfNulls(size)
        }
    }
}
