/*
 * Pairs the parsed garage door and gateway arrays, both empty until Gson fills them, and prints
 * them element by element.
 */
package g6

import com.google.gson.annotations.SerializedName

class GarageDoorsAndGateways {
    @SerializedName("garageDoors")
    val garageDoors = arrayOf<GarageDoor>()

    @SerializedName("gateways")
    val gateways = arrayOf<Gateway>()

    override fun toString(): String {
        return "ClassPojo [garageDoors = " + garageDoors.contentToString() + ", gateways = " + gateways.contentToString() + "]"
    }
}
