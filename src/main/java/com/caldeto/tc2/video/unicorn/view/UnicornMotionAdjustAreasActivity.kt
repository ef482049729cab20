/*
 * Hosts the motion-area fragment for one camera under a toolbar with an up arrow. onCreate loads
 * the camera from the saved state when there is one, and from the launching intent otherwise. It
 * then reuses a fragment already registered under the shared tag, or builds one with the camera as
 * arguments, and places it in the container. The up arrow goes through the back dispatcher, so it
 * acts like the system back action.
 */
package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.unicorn.util.CameraUtils
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.unicorn.ui.MotionAdjustAreasFragment

class UnicornMotionAdjustAreasActivity : BaseActivity() {

    private var unicornCamera: UnicornCamera? = null
    private var toolbar: Toolbar? = null

    private var settingsFragment: MotionAdjustAreasFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adjust_motion_detection)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.title = getString(R.string.detection_areas)

        toolbar?.setNavigationIcon(R.drawable.leftarrow)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setCamera(savedInstanceState)

        val fragmentManager = supportFragmentManager
        // After recreation the manager already holds the restored fragment under this tag, so that
        // fragment is reused rather than built again.
        settingsFragment = fragmentManager.findFragmentByTag(
                "unicorn_settings_fragment_id") as MotionAdjustAreasFragment?
                ?: MotionAdjustAreasFragment().also {
                    // With no camera the fragment gets no arguments.
                    it.arguments = unicornCamera?.let { camera -> CameraUtils.cameraToBundle(camera, null) }
                }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.edimax_motion_container, settingsFragment!!,
                "unicorn_settings_fragment_id")
        // If the state was already saved, the replacement may be lost instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    private fun setCamera(savedInstanceState: Bundle?) {
        // A camera that is not a UnicornCamera becomes null.
        unicornCamera = if (savedInstanceState == null) CameraUtils.cameraFromIntent(
                intent, false) as? UnicornCamera else CameraUtils.cameraFromBundle(
                savedInstanceState, false) as? UnicornCamera
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        // Home is still passed to the superclass after the back dispatch.
        return super.onOptionsItemSelected(item)
    }
}
