/*
 * Pairs an entity id with its module id; both are required strings.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

data class Entity(
    @SerializedName("entityId") val entityId: String,
    @SerializedName("entityModuleId") val entityModuleId: String
)
