/*
 * Gson response model for system settings that holds remote configuration, siren volume and chime
 * lists, and instant arming. All four properties are read-only and start null, so only Gson's
 * reflection fills them when a JSON key is present. equals, hashCode and toString cover just these
 * four fields.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class SystemSettingsRestResponse : BaseResponse() {

    @SerializedName("remoteConfiguration")
    val remoteConfiguration: RemoteConfiguration? = null

    @SerializedName("sirenVolume")
    val sirenVolume: List<SirenVolume>? = null

    @SerializedName("chime")
    val chime: List<Chime>? = null

    @SerializedName("instantArming")
    val instantArming: InstantArming? = null

    /**
     * List comparison uses element equals, which for the SirenVolume and Chime data classes
     * compares values. Two responses with the same entries in the same order are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemSettingsRestResponse) return false
        if (remoteConfiguration != other.remoteConfiguration) return false
        if (sirenVolume != other.sirenVolume) return false
        if (chime != other.chime) return false
        if (instantArming != other.instantArming) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null field adds 0, so all
     * four null gives 0.
     */
    override fun hashCode(): Int {
        var result = remoteConfiguration?.hashCode() ?: 0
        result = 31 * result + (sirenVolume?.hashCode() ?: 0)
        result = 31 * result + (chime?.hashCode() ?: 0)
        result = 31 * result + (instantArming?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SystemSettingsRestResponse(" +
                "remoteConfiguration=$remoteConfiguration, " +
                "sirenVolume=$sirenVolume, " +
                "chime=$chime, " +
                "instantArming=$instantArming" +
                ")"
    }
}
