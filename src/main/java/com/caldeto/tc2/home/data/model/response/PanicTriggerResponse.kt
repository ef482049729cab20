/*
 * Gson response model for a panic trigger that holds a private transaction id and a data string.
 * equals and hashCode compare both fields. toString labels its output PanicTriggerRestResponse.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Panic trigger REST response.
 */

@Suppress("unused", "UNUSED_PARAMETER")
class PanicTriggerResponse : BaseResponse() {

    @SerializedName("transactionId")
    private var transactionId: String? = null

    @SerializedName("data")
    var data: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanicTriggerResponse) return false
        if (transactionId != other.transactionId) return false
        if (data != other.data) return false
        return true
    }

    /**
     * Combines the fields with multiplier 31, and a null adds 0. For example, a null transactionId
     * with a data hash of 5 gives 0*31+5 = 5.
     */
    override fun hashCode(): Int {
        var result = transactionId?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PanicTriggerRestResponse(" + "transactionId=$transactionId, " + "data=$data" + ")"
    }
}
