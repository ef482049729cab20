/*
 * Holds a location ID, installer and user codes and a force-import flag, written under their Gson
 * field names. Both constructors pass 7 to the base model.
 */
package com.caldeto.tc2.core.data.model.request.location

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class SyncLocationInfoRequest : BaseRequestModel {
    val locationID: Long

    @SerializedName("installerCode")
    var installerCode = "-1"

    @SerializedName("userCode")
    private var userCode = "-1"

    @SerializedName("forceImport")
    private val isForceImport: Boolean

    /**
     * With only a location ID, both codes keep their "-1" defaults and force import is turned on.
     */
    constructor(locationID: Long) : super(7) {
        this.locationID = locationID
        this.isForceImport = true
    }

    constructor(
        installerCode: String,
        userCode: String,
        locationID: Long,
        isForceImport: Boolean
    ) : super(7) {
        this.installerCode = installerCode
        this.userCode = userCode
        this.locationID = locationID
        this.isForceImport = isForceImport
    }
}
