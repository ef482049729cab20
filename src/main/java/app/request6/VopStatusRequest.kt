/*
 * Partition request that adds vopStatus, serialized as VopStatus and defaulting to UnLinking.
 */
package app.request6

import com.google.gson.annotations.SerializedName

class VopStatusRequest: PartitionRequest() {

    @SerializedName("VopStatus")
    var vopStatus : String = "UnLinking"
}
