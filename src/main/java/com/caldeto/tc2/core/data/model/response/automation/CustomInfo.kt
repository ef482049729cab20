/*
 * Gson data class of nullable zone details. When reading, each field accepts either its camelCase
 * key or the capitalized alternate, and a key absent from the JSON leaves the field null. When
 * writing, Gson uses the camelCase names.
 */
package com.caldeto.tc2.core.data.model.response.automation

import com.google.gson.annotations.SerializedName

data class CustomInfo(

    @SerializedName(value = "zoneId", alternate = ["ZoneId"])
    var zoneId: Int? = null,
    @SerializedName(value = "partitionId", alternate = ["PartitionId"])
    var partitionId: Int? = null,
    @SerializedName(value = "isControl", alternate = ["IsControl"])
    var isControl: Int? = null,
    @SerializedName(value = "state", alternate = ["State"])
    var state: String? = null,
    @SerializedName(value = "zoneApplicationTypeName", alternate = ["ZoneApplicationTypeName"])
    var zoneApplicationTypeName: String? = null
)
