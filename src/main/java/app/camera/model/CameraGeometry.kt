/*
 * Gson-mapped camera geometry: resolution, field of view and rotate flag sit behind accessors,
 * while the size and crop offset are public nested objects. Every field is nullable and stays null
 * when its key is absent.
 */
package app.camera.model

import com.google.gson.annotations.SerializedName

class CameraGeometry {
    @SerializedName("resolution")
    private var resolution: String? = null

    @SerializedName("fov")
    private var fov: String? = null

    @SerializedName("rotate")
    private var rotate: Boolean? = null

    @SerializedName("geometryDetails")
    var geometryDetails: Dimensions? = null

    @SerializedName("cropDetails")
    var cropDetails: ScreenOffset? = null

    fun getFov(): String? = fov

    fun getResolution(): String? = resolution

    fun getRotate(): Boolean? = rotate

    fun setResolution(resolution: String?) {
        this.resolution = resolution
    }

    fun setRotate(rotate: Boolean?) {
        this.rotate = rotate
    }

}
