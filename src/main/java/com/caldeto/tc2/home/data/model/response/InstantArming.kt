/*
 * Gson model holding only whether instant arming is enabled; the default is false.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class InstantArming(
    @SerializedName("isEnabled")
    var isEnabled: Boolean = false
)
