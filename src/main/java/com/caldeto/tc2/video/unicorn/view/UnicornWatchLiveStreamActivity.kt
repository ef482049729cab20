/*
 * Hosts a camera live-stream screen with optional security and lock panels. onCreate reuses or
 * creates the stream fragment, gives it a new presenter and registers this activity as its
 * CameraStateListener. onCameraChanged builds both panels around one shared
 * AutomationLockPresenter. returnResult sends the disarmed flag and list position back to the
 * caller.
 */
package com.caldeto.tc2.video.unicorn.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import app.automation.lock.AutomationLockPresenter
import app.unicorn.util.CameraUtils.CameraHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.panelsecurityactions.view.PanelLockActionFragment
import com.caldeto.tc2.core.panelsecurityactions.view.PanelSecurityActionFragment
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.video.model.camera.ICamera
import app.camera.state.CameraInfo
import app.helper.AppHelper
import app.camera.setup.StreamingPresenter
import app.webrtc.LiveStreamPresenter
import app.webrtc.WebRtcViewerPresenter
import java.util.Objects

open class UnicornWatchLiveStreamActivity : BaseActivity(),
    UnicornWatchLiveStreamFragment.CameraStateListener {

    /**
     * Set from the portrait_only resource; the requested orientation stays portrait either way.
     */
    var rotationAllowed = false
    /**
     * Created on the first non-null camera update and kept for later ones, so both panels share
     * one presenter.
     */
    var liveStreamState: AutomationLockPresenter? = null
    var securityFragment: PanelSecurityActionFragment? = null
    var lockFragment: PanelLockActionFragment? = null

    init {
        // Resolves the class name; the result is not used.
        UnicornWatchLiveStreamActivity::class.simpleName
    }

    /**
     * The caller's list position from the intent, -1 when absent, sent back by returnResult.
     */
    var listPosition = -1

    @SuppressLint("SourceLockedOrientationActivity")
    final override fun onPlayerClosed() {
        // When the stream fragment is present it is asked to hang up instead; only without it does
        // the activity set its result and finish.
        val fragment = supportFragmentManager.findFragmentByTag(WATCH_LIVE_FRAGMENT_ID)
        val liveFragment = fragment as? UnicornWatchLiveStreamFragment
        if (liveFragment != null)
            liveFragment.makeHangUpRequest()
        else {
            returnResult()
            finish()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    final override fun applyOrientationPolicy() {
        rotationAllowed = !resources.getBoolean(R.bool.portrait_only)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    final override fun onCameraChanged(camera: CameraInfo?) {
        Objects.toString(camera)

        // A null camera changes nothing, so panels from an earlier update stay in place.
        if (camera == null) return

        val fm = supportFragmentManager

        // A priority of -1 keeps the security panel off. A lastUpdate of -1 or 0 keeps the lock
        // panel off; any other value is passed to the lock fragment as its id.
        val alarmCapable = camera.priority
        val lockCapable = camera.lastUpdate

        if (liveStreamState == null) {
            liveStreamState = AutomationLockPresenter(alarmCapable.toString())
        }

        if (AppHelper.isFeatureEnabled("Security") &&
            alarmCapable != -1
        ) {
            // A fragment the manager already holds under this tag is reused; only a missing one is
            // created, with a null parcelable argument.
            securityFragment = fm.findFragmentByTag("security_fragment_tag")
                    as? PanelSecurityActionFragment
            if (securityFragment == null) {
                val newFragment = PanelSecurityActionFragment()
                val args = Bundle()
                args.putParcelable("skybell_object", null)
                newFragment.arguments = args
                securityFragment = newFragment
            }
            val tran = fm.beginTransaction()
            tran.replace(
                R.id.panel_action_fragment, securityFragment!!,
                "security_fragment_tag"
            )
            // commit only schedules the transaction, so the fields below are set on the fragment
            // object before it is necessarily attached.
            tran.commit()
            securityFragment!!.nightEnabled = false
            securityFragment!!.presenter = liveStreamState
            // Presenter and fragment are linked both ways: the fragment holds the presenter and
            // the presenter holds it as alarmView.
            liveStreamState!!.alarmView = securityFragment

        }

        if (AppHelper.isFeatureEnabled("Automation")
            && lockCapable != -1L && lockCapable != 0L
        ) {
            lockFragment = fm.findFragmentByTag(
                "lock_fragment_tag"
            ) as? PanelLockActionFragment

            if (lockFragment == null) {
                val newFragment = PanelLockActionFragment()
                val args = Bundle()
                args.putLong("doorbell_lock_id", camera.lastUpdate)
                newFragment.arguments = args
                lockFragment = newFragment
            }

            val transaction = fm.beginTransaction()
            transaction.replace(
                R.id.panel_lock_container, lockFragment!!,
                "lock_fragment_tag"
            )
            transaction.commit()
            // The same two-way link as the security panel, through lockControl and lockView.
            lockFragment?.lockControl = liveStreamState!!
            liveStreamState?.lockView = lockFragment
        }

    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_live)
        val fragmentManager = supportFragmentManager
        // After recreation the manager may still hold the stream fragment; it is reused, but it
        // always gets a freshly built presenter.
        val fragment = fragmentManager.findFragmentByTag(WATCH_LIVE_FRAGMENT_ID)
        var liveFragment = fragment as? UnicornWatchLiveStreamFragment
        listPosition = intent.getIntExtra(PARAM_CAMERA_LIST_POSITION, -1)
        val camera = getCameraFromIntent()
        if (liveFragment == null) {
            liveFragment = createLiveStreamFragment(camera)
        }
        val controller = createPresenter(camera)
        liveFragment.streamController = controller

        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, liveFragment, WATCH_LIVE_FRAGMENT_ID)
        fragmentTransaction.commit()
        liveFragment.cameraListener = this
    }

    open fun getCameraFromIntent(): CameraInfo {
        return CameraHelper.cameraFromIntent(intent, false)
    }

    open fun createLiveStreamFragment(camera: CameraInfo): UnicornWatchLiveStreamFragment {
        val f = UnicornWatchLiveStreamFragment()
        val args = Bundle()
        // A camera that is not an ICamera is stored as a null parcelable.
        args.putParcelable("key_unicorn_camera", camera as? ICamera)
        f.arguments = args
        return f
    }

    open fun createPresenter(camera: CameraInfo): LiveStreamPresenter {
        // Cropped cameras get WebRtcViewerPresenter; all others get StreamingPresenter.
        return if (camera.isCropped) {
            WebRtcViewerPresenter()
        } else {
            StreamingPresenter()
        }
    }

    final override fun setControlsEnabled(on: Boolean) {
        // Enabling controls leaves fullscreen; disabling them hides the status bar.
        if (on) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

    }

    fun returnResult() {
        securityFragment = supportFragmentManager.findFragmentByTag(
            "security_fragment_tag"
        ) as? PanelSecurityActionFragment
        // True only when the security fragment is found and its statusFlag is set; with no
        // security panel it is false.
        val isDeviceDisarmed = securityFragment != null && securityFragment!!.statusFlag

        val intent = Intent()
        intent.putExtra(PARAM_UNICORN_IS_DEVICE_DISARMED, isDeviceDisarmed)
        intent.putExtra(PARAM_CAMERA_LIST_POSITION, listPosition)
        // RESULT_OK is sent in every case, carrying the flag and the list position read in
        // onCreate.
        setResult(Activity.RESULT_OK, intent)
    }

    companion object {
        /**
         * The stream fragment's tag. The public keys name the list-position extra, which is read
         * on input and sent back in the result, and the disarmed result extra.
         */
        private const val WATCH_LIVE_FRAGMENT_ID = "watch_live_fragment_id"
        const val PARAM_CAMERA_LIST_POSITION = "key_unicorn_list_position"
        const val PARAM_UNICORN_IS_DEVICE_DISARMED = "key_unicorn_is_device_disarmed"
    }
}
