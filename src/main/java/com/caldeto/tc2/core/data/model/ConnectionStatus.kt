package com.caldeto.tc2.core.data.model

import app.helper.BaseResponse

import json.SerializedField

class ConnectionStatus : BaseResponse() {

    /**
     * lateinit, so reading it before the response fills it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedField("PanelConnectionInfo")
    lateinit var panelConnectionInfo: PanelConnectionInfo

    class PanelConnectionInfo {
        @SerializedField("isConnected")
        var isConnected: Boolean = false

        @SerializedField("networkOfOrigin")
        var networkOfOrigin: String = ""
    }
}
