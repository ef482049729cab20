/*
 * Gson model pairing a partition id with its siren volume value; both default to 0.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class SirenVolume(
    @SerializedName("value")
    var value: Int = 0,

    @SerializedName("partitionId")
    val partitionId: Int = 0
)
