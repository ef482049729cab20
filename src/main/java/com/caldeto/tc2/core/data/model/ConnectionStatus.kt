/*
 * Response model that Gson fills from the PanelConnectionInfo object, holding a connection flag
 * and an origin network string.
 */
package com.caldeto.tc2.core.data.model

import app.helper.BaseResponse

import com.google.gson.annotations.SerializedName

class ConnectionStatus : BaseResponse() {

    /**
     * Declared lateinit, so reading it before Gson sets it throws.
     */
    @SerializedName("PanelConnectionInfo")
    lateinit var panelConnectionInfo: PanelConnectionInfo

    class PanelConnectionInfo {
        @SerializedName("isConnected")
        var isConnected: Boolean = false

        @SerializedName("networkOfOrigin")
        var networkOfOrigin: String = ""
    }
}
