/*
 * Holds an FTUE entry that Gson maps from JSON fields such as id, key and login counts, and that
 * can also pass through a Parcel. Every property is initialised straight from the constructor's
 * Parcel, so the declaration order is the read order. writeToParcel must write the fields in
 * exactly that order. The companion CREATOR rebuilds an instance by handing the parcel to that
 * constructor.
 */
package com.caldeto.tc2.home.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class GetFTUEResponse(parcel: Parcel) : BaseResponseModel(1089), Parcelable {

    /**
     * readValue followed by a safe cast gives null when writeValue wrote null, so the nullable Int
     * round-trips.
     */
    @SerializedName("id")
    val ftueId: Int? = parcel.readValue(Int::class.java.classLoader) as? Int

    @SerializedName("key")
    val key: String? = parcel.readString()

    @SerializedName("name")
    private val name: String? = parcel.readString()

    @SerializedName("entityId")
    val entityId: Int? = parcel.readValue(Int::class.java.classLoader) as? Int

    @SerializedName("entityModuleId")
    val entityModuleId: Int? = parcel.readValue(Int::class.java.classLoader) as? Int

    @SerializedName("requiredLoginCount")
    private val requiredLoginCount: Int? = parcel.readValue(Int::class.java.classLoader) as? Int

    @SerializedName("lastLoginCount")
    private val lastLoginCount: Int? = parcel.readValue(Int::class.java.classLoader) as? Int

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the property declaration order: ftueId, key, name, entityId,
     * entityModuleId, requiredLoginCount, lastLoginCount.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ftueId)
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeValue(entityId)
        parcel.writeValue(entityModuleId)
        parcel.writeValue(requiredLoginCount)
        parcel.writeValue(lastLoginCount)
    }

    companion object CREATOR : Parcelable.Creator<GetFTUEResponse> {
        override fun createFromParcel(parcel: Parcel): GetFTUEResponse {
            return GetFTUEResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetFTUEResponse?> {
            return arrayOfNulls(size)
        }
    }
}
