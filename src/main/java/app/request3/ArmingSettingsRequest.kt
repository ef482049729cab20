/*
 * Builds the arming-settings request, sent as request type 138 by default, with siren volumes,
 * remote configuration, chimes and instant arming serialized under their JSON names.
 * securityDeviceId defaults to the current location's device id, read at each construction, or to
 * -1 when there is no current location. Remote configuration and instant arming default to
 * instances built with false.
 */
package app.request3

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.home.data.model.response.Chime
import com.caldeto.tc2.home.data.model.response.InstantArming
import com.caldeto.tc2.home.data.model.response.RemoteConfiguration
import com.caldeto.tc2.home.data.model.response.SirenVolume
import helper.LocationHelper
import com.google.gson.annotations.SerializedName

public class ArmingSettingsRequest(
    val securityDeviceId: Long = LocationHelper.getCurrentLocation()?.securityDeviceID ?: -1L,
    sirenVolumes: List<SirenVolume>? = null,
    remoteConfiguration: RemoteConfiguration = RemoteConfiguration(false),
    chimes: List<Chime>? = null,
    instantArming: InstantArming = InstantArming(false),
    requestType: Int = 138
) : BaseRequestModel(requestType) {

    @SerializedName("sirenVolume")
    private val sirenVolumes: List<SirenVolume>? = sirenVolumes

    @SerializedName("remoteConfiguration")
    private val remoteConfiguration: RemoteConfiguration = remoteConfiguration

    @SerializedName("chime")
    private val chimes: List<Chime>? = chimes

    @SerializedName("instantArming")
    private val instantArming: InstantArming = instantArming
}
