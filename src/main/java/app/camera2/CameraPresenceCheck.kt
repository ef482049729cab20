/*
 * The argument is ignored; the current shared list is read instead. A match reports true; a miss
 * with the retry flag set refetches cameras instead of reporting.
 */
package app.camera2

import kotlin.jvm.internal.Ref

/** Checks whether deviceId appears in camera list. */
class CameraPresenceCheck(
    private val deviceId: Int,
    private val onResult: (Boolean) -> Unit,
    private val retried: Ref.BooleanRef,
) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        CamerasManager.camerasLiveData.value?.size
        var found = false
        // A null list counts as a miss.
        CamerasManager.camerasLiveData.value?.let { cams ->
            for (cam in cams) {
                if (cam.deviceId == deviceId) {
                    onResult(true)
                    found = true
                    break
                }
            }
        }
        if (!found) {
            // Clearing the flag allows one refetch per set flag; the next miss reports false.
            if (retried.element) {
                CamerasManager.fetchCameras()
                retried.element = false
            } else {
                onResult(false)
            }
        }
    }
}
