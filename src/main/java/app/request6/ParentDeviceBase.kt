/*
 * Base class that gives subclasses an optional parentDeviceId.
 */
package app.request6

import com.google.gson.annotations.SerializedName

open class ParentDeviceBase {

    /**
     * Null until a caller assigns it; internal limits writes to this module.
     */
    @SerializedName("parentDeviceId")
    internal var parentDeviceId: Int? = null

}
