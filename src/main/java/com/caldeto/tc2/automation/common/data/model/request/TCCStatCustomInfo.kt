/*
 * Gson-mapped credential block, with empty strings and false as defaults, nested as customInfo in
 * TCCStatRequest.
 */
package com.caldeto.tc2.automation.common.data.model.request

import com.google.gson.annotations.SerializedName

data class TCCStatCustomInfo(
    @SerializedName("userName")
    var userName: String = "",

    @SerializedName("password")
    var password: String = "",

    @SerializedName("isEncrypted")
    var isEncrypted: Boolean = false)
