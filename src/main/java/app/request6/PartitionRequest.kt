/*
 * Extends ParentDeviceBase with a partitionId.
 */
package app.request6

import com.google.gson.annotations.SerializedName

open class PartitionRequest : ParentDeviceBase() {

    /**
     * Defaults to -1 until a caller assigns a value.
     */
    @SerializedName("partitionId")
    var partitionId : Int = -1

}
