/*
 * Holds one gateway parsed by Gson; only id and name can be read from outside, while the other
 * fields, all strings or a string array, show up only through toString.
 */
package g6

import com.google.gson.annotations.SerializedName

class Gateway {
    @SerializedName("online_time")
    private var onlineTime: String? = null

    @SerializedName("lights")
    private var lights: String? = null

    @SerializedName("id")
    var id: String? = null
        private set

    /**
     * Printed with contentToString so the elements, not the array reference, appear.
     */
    @SerializedName("gdos")
    private val gDos = arrayOf<String>()

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("gates")
    private var gates: String? = null

    @SerializedName("online")
    private var online: String? = null

    override fun toString(): String {
        return "ClassPojo [mOnlineTime = " + onlineTime + ", mLights = " + lights + ", mId = " + id + ", mGDos = " + gDos.contentToString() + ", mName = " + name + ", mGates = " + gates + ", mOnline = " + online + "]"
    }
}
