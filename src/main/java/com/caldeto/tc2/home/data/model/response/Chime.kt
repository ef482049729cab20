/*
 * Gson model pairing a partition id with whether chime is enabled; the defaults are false and 0.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class Chime(
    @SerializedName("isEnabled")
    var isEnabled: Boolean = false,

    @SerializedName("partitionId")
    val partitionId: Int = 0
)
