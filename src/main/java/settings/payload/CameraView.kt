/*
 * Request parameters with the "fov" string and a camera rotation flag sent as "rotate".
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class CameraView(@SerializedName("fov") private val fov: String = "",
                 @SerializedName("rotate") private val rotateCamera: Boolean = false): RequestParameters()
