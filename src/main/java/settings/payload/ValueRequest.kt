/*
 * Request parameters carrying one nullable string under the name "value".
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class ValueRequest(@SerializedName("value") private val value: String?) : RequestParameters()
