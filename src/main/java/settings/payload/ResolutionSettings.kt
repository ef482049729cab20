/*
 * Request parameters carrying the "resolution" value, null unless given.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ResolutionSettings(@SerializedName("resolution") val resolution: String? = null) :
    RequestParameters()
