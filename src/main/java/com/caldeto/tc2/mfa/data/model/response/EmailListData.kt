/*
 * Wraps a list of EmailData as a response model and flattens it into a Parcel, keeping a null list
 * distinct from an empty one.
 */
package com.caldeto.tc2.mfa.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.caldeto.tc2.core.data.model.BaseResponseModel

data class EmailListData(
    var emailListData: ArrayList<EmailData>? = ArrayList(),
) : BaseResponseModel(1050), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel holds a presence flag, then the count, then each entry: two entries write 1,
        // 2 and two parcelables, while a null list writes only 0.
        if(emailListData==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(emailListData!!.size)
            emailListData!!.forEach {
                out.writeParcelable(it,flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<EmailListData> {
        override fun createFromParcel(parcel: Parcel): EmailListData {
            var list:ArrayList<EmailData>? = null
            // Mirrors writeToParcel: a 0 flag yields a null list, and otherwise the count read
            // next sets how many entries are read.
            if (parcel.readInt()!=0){
                list= ArrayList()
                repeat(parcel.readInt()){
                    list.add(parcel.readParcelable<EmailData>(EmailListData::class.java.classLoader)!!)
                }
            }
            return EmailListData(list)
        }

        override fun newArray(size: Int): Array<EmailListData?> {
            return Array(size) { null }
        }
    }
}
