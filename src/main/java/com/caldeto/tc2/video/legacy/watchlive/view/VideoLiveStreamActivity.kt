/*
 * Hosts WatchLiveFragment in a fullscreen, sensor-landscape activity and tears down live streaming
 * when the player closes. On a first create it builds a Camera with builder defaults, overwrites
 * its mac id, thumbnail url, label and active flag from intent extras, passes it as the fragment
 * argument and wires a RemoteStreamPresenter to the fragment. A fragment the fragment manager
 * already holds under the tag is reused instead. onPlayerClosed undoes the streaming state through
 * the fragment's snapshot loader and presenter, then finishes the activity.
 */
package com.caldeto.tc2.video.legacy.watchlive.view

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import app.video.layout.CameraSamples
import app.video.layout.CameraType
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.video.model.camera.AVStreamConfiguration
import com.caldeto.tc2.video.model.camera.Camera
import com.caldeto.tc2.video.model.camera.CameraConfiguration
import com.caldeto.tc2.video.model.camera.StreamAudio
import com.caldeto.tc2.video.model.camera.StreamVideo
import com.caldeto.tc2.video.model.camera.Thumbnail
import com.caldeto.tc2.video.model.device.WiFi
import app.camera.provider.RemoteStreamPresenter
import app.video.stream.SessionStopThread

class VideoLiveStreamActivity : BaseActivity() {
    // keep a ref of the fragment to clean up when the player is closed
    private var fragment: WatchLiveFragment? = null

    /**
     * Runs only while a fragment reference is held; it is nulled at the end, so a second call does
     * nothing.
     */
    override fun onPlayerClosed() {
        // clean up for live streaming
        fragment?.let { vlsf ->

            // 1. snapshot loader
            vlsf.snapshotLoader.also {
                // The cancelled flag is set before pending handler work is removed, and the
                // handler reference is then dropped.
                it.cancelled = true
                if (it.handler != null) {
                    it.handler?.removeCallbacksAndMessages(null)
                    it.handler = null
                }
            }

            // 2. stop session
            (vlsf.presenter as RemoteStreamPresenter).also {
                if (it.session != null) {
                    // The session goes to SessionStopThread, which is started, and the presenter's
                    // reference is cleared so a later close cannot stop it again.
                    SessionStopThread(it.session!!).start()
                    it.session = null
                }
                // Pending retry messages are removed so no retry runs after the session has been
                // stopped.
                if (it.retryHandler != null) {
                    it.retryHandler?.let { handler ->
                        handler.mHandler.removeCallbacksAndMessages(null)
                    }
                    it.retryHandler = null
                }
            }

            // 3. finish activity
            vlsf.activity?.finish()

            // 4. null out fragment ref
            fragment = null
        }
    }

    override fun applyOrientationPolicy() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before super.onCreate and setContentView, so it is in place
        // when the layout is attached.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_live)

        // get fragment manager to manipulate fragments
        val fm = supportFragmentManager

        // try to get an existing fragment
        this.fragment = fm.findFragmentByTag(
            "live_video_fragment_id"
        ) as WatchLiveFragment?

        // create a new fragment for live viewing
        if (this.fragment == null) {
            // This block runs only when the fragment manager has no fragment under the tag, so a
            // restored fragment keeps its own arguments.
            this.fragment = WatchLiveFragment()

            // setup fragment arguments
            val args = Bundle()

            // build a default camera and fill it from the intent extras
            val camera = Camera.Builder().apply {
                this.device = CameraSamples.createDefaultDevice()
                this.cameraThumbnail = Thumbnail.ThumbnailBuilder().apply {
                    this.url = ""
                }.build()
                this.configuration = CameraConfiguration.Builder().apply {
                    this.wifi = WiFi.WiFiBuilder().apply {
                        this.signalStrength = 0
                    }.build()
                }.build()
                this.avStreamConfiguration = AVStreamConfiguration.Builder().apply {
                    this.incomingAudio = StreamAudio.Builder().apply {

                    }.build()
                    this.outgoingAudio = StreamAudio.Builder().apply {

                    }.build()
                    this.video = StreamVideo.Factory.createDefault()
                }.build()
                this.partner = CameraType.tc
            }.build().also {
                // The intent must carry extras, or the non-null assertions throw; missing
                // individual string keys come back as null.
                it.device.macId = intent.extras!!.getString("legacy_camera_mac_id")
                it.cameraThumbnail.url = intent.extras!!.getString(
                    "legacy_camera_thumbnail_url"
                )
                it.label = intent.extras!!.getString("legacy_camera_feature_flags")
                it.isActive =
                    intent.extras!!.getBoolean("legacy_camera_streaming_support")
            }

            args.putParcelable("camera_detail", camera)
            fragment!!.arguments = args

            // setup a presenter providing it with a ref to this view
            val presenter = RemoteStreamPresenter()
            // The presenter and fragment are linked both ways: the presenter's view is the
            // fragment, and the fragment's presenter is this one.
            presenter.view = fragment
            this.fragment!!.presenter = presenter
        }

        // create the fragment transaction
        if (!fragment!!.isAdded) fm.beginTransaction().also {

            // put the fragment into the container
            it.add(
                R.id.container,
                fragment!!,
                "live_video_fragment_id"
            )

            // commit it
            it.commit()
        }
    }
}
