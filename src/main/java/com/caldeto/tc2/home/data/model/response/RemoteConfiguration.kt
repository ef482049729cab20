package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

/**
 *  Remote configuration part of the system settings response
 */

@Suppress("unused")
data class RemoteConfiguration(
    @SerializedName("isEnabled")
    var isEnabled: Boolean = false
)
