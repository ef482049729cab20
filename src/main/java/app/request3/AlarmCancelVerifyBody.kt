package app.request3

import oo.c_2

/**
 * Both fields default to null. Equality compares both.
 */
data class AlarmCancelVerifyBody(

    @c_2("PartitionId")
    var partitionIdList: ArrayList<Int>? =  null,
    @c_2("responseType")
    var responseType: Int? = null

)
