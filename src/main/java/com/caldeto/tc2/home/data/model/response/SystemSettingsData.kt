/*
 * Holds system settings as a BaseResponseModel built with 137: remote configuration, siren volume
 * and chime lists with partition ids, and instant arming. As a data class, it compares all four
 * fields for equality; toString is overridden to use its own labels.
 */
package com.caldeto.tc2.home.data.model.response

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class SystemSettingsGetResponse(
    @SerializedName("remoteConfiguration")
    var remoteConfiguration: RemoteConfiguration?,
    @SerializedName("sirenVolume")
    var sirenVolumes: List<SirenVolume>?,
    @SerializedName("chime")
    var chimes: List<Chime>?,
    @SerializedName("instantArming")
    val instantArming: InstantArming?
) : BaseResponseModel(137) {

    /**
     * Lets Gson or other callers build an instance with every field null.
     */
    constructor() : this(null, null, null, null)

    override fun toString(): String {
        return "SystemSettingsGetResponse(" +
                "remoteConfiguration=$remoteConfiguration, " +
                "sirenVolumeList=$sirenVolumes, " +
                "chimeList=$chimes, " +
                "instantArming=$instantArming" +
                ")"
    }
}
