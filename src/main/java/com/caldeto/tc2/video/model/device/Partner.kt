/*
 * Carries a partner's id and client credentials as a Parcelable, written and read as four nullable
 * strings in constructor order. PartnerBuilder fills only the id and leaves the other three fields
 * null. PartnerCreator, exposed as the static CREATOR, rebuilds instances from a Parcel.
 */
package com.caldeto.tc2.video.model.device

import android.os.Parcel
import android.os.Parcelable

data class Partner(
    var id: String?,
    val clientID: String?,
    val clientSecret: String?,
    val enrollmentURI: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(clientID)
        parcel.writeString(clientSecret)
        parcel.writeString(enrollmentURI)
    }

    class PartnerBuilder {
        @JvmField var partnerId: String? = null

        fun build() = Partner(partnerId, null, null, null)
    }

    class PartnerCreator : Parcelable.Creator<Partner> {
        override fun createFromParcel(parcel: Parcel): Partner {
            // Reads the four strings in the order writeToParcel wrote them: id, clientID,
            // clientSecret, enrollmentURI.
            return Partner(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Partner?> {
            return arrayOfNulls(size);
        }
    }

    companion object {
        @JvmField
        val CREATOR = PartnerCreator()
    }
}
