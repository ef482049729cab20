package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import app.camera.state.CameraInfo
import app.unicorn.util.CameraUtils
import com.caldeto.tc2.video.model.camera.ICamera
import app.webrtc.Gen5LiveStreamPresenter
import app.webrtc.LiveStreamPresenter

/**
 * This class extends the UnicornWatchLiveStreamActivity
 * to create a new SkyBell Gen5 fragment instance.
 */
class SkyBellGen5WatchLiveStreamActivity : UnicornWatchLiveStreamActivity() {

    /**
     * The camera is read from the intent with the flag set to true.
     */
    override fun getCameraFromIntent(): CameraInfo =
        CameraUtils.cameraFromIntent(intent, true)

    /**
     * Gen5 streams in the own-camera live fragment, which lays itself out for either orientation.
     */
    override fun createLiveStreamFragment(camera: CameraInfo): UnicornWatchLiveStreamFragment =
        UnicornWatchLiveStreamFragment().also {
            val bundle = Bundle()
            // A camera that is not an ICamera is stored as a null parcelable.
            bundle.putParcelable("key_unicorn_camera", camera as? ICamera)
            it.arguments = bundle
        }

    /**
     * Gen5 uses its own presenter, whatever the camera.
     */
    override fun createPresenter(camera: CameraInfo): LiveStreamPresenter =
        Gen5LiveStreamPresenter()
}
