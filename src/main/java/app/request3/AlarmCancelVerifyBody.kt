/*
 * Gson body with a "PartitionId" list and a responseType, both null by default.
 */
package app.request3

import com.google.gson.annotations.SerializedName

data class AlarmCancelVerifyBody(

    @SerializedName("PartitionId")
    var partitionIdList: ArrayList<Int>? =  null,
    @SerializedName("responseType")
    var responseType: Int? = null

)
