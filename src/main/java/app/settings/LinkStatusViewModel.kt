/*
 * Binds a partition result to a camera. applyResult stores the partition id as the brightness
 * level and, for a VopStatusRequest with a status, sets linkedState, which reads channelName and
 * writes the camera label.
 */
package app.settings

import app.camera.state.CameraInfo
import app.request6.PartitionRequest
import app.request6.VopStatusRequest

class LinkStatusViewModel(sharedPrefKey: String, camera: CameraInfo?) : PartitionViewModel(sharedPrefKey, camera) {

    override var linkedState: String?
        get() = camera?.channelName
        set(linkedState) {
            camera?.setLabel(linkedState)
        }

    override fun applyResult(data: PartitionRequest) {
        camera?.setBrightnessLevel(data.partitionId)
        val vopLevel = data as? VopStatusRequest
        vopLevel?.vopStatus?.let {
            linkedState = if (it == "Linking") "Linked" else "UnLinked"
        }
    }
}
