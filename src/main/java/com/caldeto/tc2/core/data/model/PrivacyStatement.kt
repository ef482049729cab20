package com.caldeto.tc2.core.data.model

import app.helper.BaseResponse

import json.SerializedField

class PrivacyStatement : BaseResponse() {

    /**
     * Null unless the response sets "PrivacyStatement". Callers must handle null.
     */
    @SerializedField("PrivacyStatement")
    var privacyStatement: String? = null

}
