package app.camera2

/**
 * The camera data loaded once a location is ready: the camera list and the cameras whose
 * notifications are snoozed. Both answers land in CamerasManager.
 */
class FetchInitialDataWork private constructor() {

    fun doWork() {
        CamerasManager.fetchCameras()
        CamerasManager.fetchSnoozeDevices()
    }

    companion object {
        private val INSTANCE = FetchInitialDataWork()

        @JvmStatic
        fun getInstance(): FetchInitialDataWork = INSTANCE
    }
}
