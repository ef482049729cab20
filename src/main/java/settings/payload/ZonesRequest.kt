/*
 * Request parameters wrapping a nullable list of detection zones under "zones".
 */
package settings.payload

import app.camera.model.DetectionZone
import com.google.gson.annotations.SerializedName

class ZonesRequest(@SerializedName("zones") private var zones: List<DetectionZone>?) :
    RequestParameters()
