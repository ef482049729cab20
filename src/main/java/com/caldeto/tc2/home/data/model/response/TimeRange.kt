/*
 * Gson model for a time range given as from and to strings; only to has a public accessor.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class TimeRange {

    @SerializedName("from")
    private var from: String? = null

    @SerializedName("to")
    var to: String? = null
}
