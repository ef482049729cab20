/*
 * Holds one email address and its numeric id, filled from JSON through the SerializedName keys and
 * passed between Android components as a Parcelable.
 */
package com.caldeto.tc2.mfa.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EmailData() : Parcelable {

    @SerializedName("EmailAddress")
    private var emailAddress: String? = ""

    @SerializedName("EmailId")
    private var emailId: Int = 0

    /**
     * The selection flag is not written to the parcel, so it comes back false after a parcel round
     * trip.
     */
    var selected: Boolean = false

    /**
     * Reads the id and then the address, the same order writeToParcel writes them, so changing one
     * order without the other would misread the parcel.
     */
    constructor(parcel: Parcel) : this() {
        emailId = parcel.readInt()
        emailAddress = parcel.readString()
    }

    fun getEmailAddress(): String? {
        return emailAddress
    }

    fun getEmailId(): Int {
        return emailId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(emailId);
        parcel.writeString(emailAddress)
    }

    class EmailDataCreator : Parcelable.Creator<EmailData> {
        override fun createFromParcel(parcel: Parcel): EmailData {
            return EmailData(parcel)
        }

        override fun newArray(size: Int): Array<EmailData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = EmailDataCreator()
    }
}
