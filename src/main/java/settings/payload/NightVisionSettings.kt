/*
 * Request parameters carrying the "nightVision" value, null unless given.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class NightVisionSettings(@SerializedName("nightVision") val nightVision: String? = null) :
    RequestParameters()
