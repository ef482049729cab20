/*
 * Chooses the live-stream fragment and presenter for these cameras: a
 * ClipsCalendarLiveStreamFragment holding the camera, and a WebRtcViewerPresenter built without
 * using the camera.
 */
package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import app.camera.state.CameraInfo
import com.caldeto.tc2.video.model.camera.ICamera
import app.webrtc.WebRtcViewerPresenter
import app.webrtc.LiveStreamPresenter

class FenixWatchLiveStreamActivity : UnicornWatchLiveStreamActivity() {
    override fun createLiveStreamFragment(camera: CameraInfo): UnicornWatchLiveStreamFragment =
        ClipsCalendarLiveStreamFragment().also {
            val bundle = Bundle()
            // A camera that is not an ICamera is stored as null.
            bundle.putParcelable("key_unicorn_camera", camera as? ICamera)
            it.arguments = bundle
        }

    override fun createPresenter(camera: CameraInfo): LiveStreamPresenter =
        WebRtcViewerPresenter()
}
