/*
 * Hosts a single UnicornVideoClipsFragment in portrait under a toolbar. The media id and device id
 * it is given are forwarded to that fragment. Once the fragment reports it is ready, an
 * OrientationListener is attached to it, and closing the player either leaves the activity or
 * returns it to portrait.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.databinding.ActivityUnicornBaseLayoutBinding as BaseActivityBinding
import app.clips.OrientationListener

class UnicornVideoClipsActivity : BaseActivity(), UnicornVideoClipsFragment.FragmentReadyListener {
    /**
     * The binding is lazy, so onCreate and setFullscreen share one inflated layout no matter which
     * of them touches it first.
     */
    private val bindingLazy = lazy {
        BaseActivityBinding.inflate(layoutInflater)
    }
    private var mediaId: String? = null
    /**
     * This stays at -1 when the intent carries no "extra_device_id" extra, and the fragment
     * receives it either way.
     */
    private var deviceId = DEFAULT_DEVICE_ID
    private var clipFragment: UnicornVideoClipsFragment? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun applyOrientationPolicy() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // Passing true leaves full screen and shows the toolbar; false hides it.
    fun setFullscreen(enable: Boolean) {
        if (enable) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val visibility = if (enable) View.VISIBLE else View.GONE
        bindingLazy.value.toolbar.visibility = visibility
    }

    /**
     * The listener is only attached while the fragment is attached to an activity, because
     * OrientationListener is built from that activity.
     */
    override fun onReady() {
        if (clipFragment != null
            && clipFragment!!.activity != null
        ) {
            val act = clipFragment!!.activity
            clipFragment!!.eventSubscription = OrientationListener(clipFragment!!, act).apply {
                enable()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("key_unicorn_camera_clip_media_id")) {
                mediaId = extras.getString("key_unicorn_camera_clip_media_id")
            }
            if (extras.containsKey("extra_device_id")) {
                deviceId = extras.getInt("extra_device_id")
            }
        }
        val binding = bindingLazy.value
        setContentView(binding.root)
        binding.toolbar.title = getString(R.string.clips)
        binding.toolbar.setNavigationOnClickListener { finish() }
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val fm = supportFragmentManager
        // After recreation the fragment already managed under this tag is reused and keeps its own
        // arguments. Arguments are only built for a new instance.
        var fragment = fm.findFragmentByTag("UnicornWatchLiveStreamFragment") as? UnicornVideoClipsFragment
        if (fragment == null) {
            fragment = UnicornVideoClipsFragment()
            val args = Bundle()
            args.putString("key_unicorn_camera_clip_media_id", mediaId)
            args.putInt("extra_device_id", deviceId)
            fragment.arguments = args
        }
        fm.beginTransaction().replace(binding.container.id, fragment, "UnicornWatchLiveStreamFragment")
            .commit()
        clipFragment = fragment
        // commit() queues the transaction rather than running it at once, so readyListener is set
        // before the fragment goes through its lifecycle.
        clipFragment!!.readyListener = this
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPlayerClosed() {
        val fragment = supportFragmentManager.findFragmentByTag("UnicornWatchLiveStreamFragment")
        val liveStreamFragment = if (fragment is UnicornVideoClipsFragment) fragment else null
        if (liveStreamFragment == null) {
            finish()
            return
        }
        if (liveStreamFragment.isPortrait) {
            finish()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        private const val DEFAULT_DEVICE_ID = -1
    }
}
