/*
 * Adds a nullable lockId, defaulting to -1, alongside the inherited parentDeviceId.
 */
package app.request6

import com.google.gson.annotations.SerializedName

class LockIdRequest: ParentDeviceBase() {
    @SerializedName("lockId")
    internal var lockId: Long? = -1L
}
