/*
 * Gson response holding privacy statement text, null when the JSON omits it.
 */
package com.caldeto.tc2.core.data.model

import app.helper.BaseResponse

import com.google.gson.annotations.SerializedName

class PrivacyStatement : BaseResponse() {

    @SerializedName("PrivacyStatement")
    var privacyStatement: String? = null

}
