/*
 * Request parameters with a single "isEnabled" flag, false unless given.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class EnabledToggle(@SerializedName("isEnabled") private val isEnabled: Boolean = false) : RequestParameters()
