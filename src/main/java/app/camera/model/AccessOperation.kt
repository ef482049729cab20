/*
 * Describes one access operation read from JSON, which can nest further operations in subAccess to
 * form a tree.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class AccessOperation {
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("operationId")
    val operationId: String? = null

    @SerializedName("type")
    private val type: String? = null

    @SerializedName("subAccess")
    val subAccess: List<AccessOperation>? = null
}
