/*
 * Starts the change-WiFi setup flow for one camera. onCreate finds the camera from the id in the
 * intent, picks a title and a flow number from its token, and writes that number to AppSettings
 * connectTimeout. It then passes the number to startFlow, which must build flow before nextLeaf is
 * asked for the first screen.
 */
package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import app.framework.NavArgs
import app.camera2.CamerasManager
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.framework.ScreenItem
import app.settings2.AppSettings
import app.camera.presenter.SetupFlowAdapter

class UnicornSettingsChangeWiFiActivity : CameraEnrollmentActivity() {

    var camera: UnicornCamera? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cameraBootInRecoveryTrigger = intent.getIntExtra("key_unicorn_camera_device_id", 0)
        // as? leaves camera null when the lookup gives anything other than a UnicornCamera.
        camera = CamerasManager.instance.findCameraById(cameraBootInRecoveryTrigger.toLong()) as? UnicornCamera

        // Any existing shared AppSettings instance is cleared before the getInstance calls below.
        if (null != AppSettings.instance) {
            AppSettings.instance = null
        }
        // With camera null the token is null, so both equals checks are false and the last branch
        // runs.
        if (camera?.token.equals("home.dv.outdoor")) {
            setToolbarTitle(getString(com.caldeto.tc2.R.string.title_change_wifi))
            AppSettings.getInstance().connectTimeout = 1017
            startFlow(1017)
        } else if (camera?.token.equals("home.dv.indoor")) {
            setToolbarTitle(getString(com.caldeto.tc2.R.string.change_wifi))
            AppSettings.getInstance().connectTimeout = 1025
            startFlow(1025)
        } else {
            setToolbarTitle(getString(com.caldeto.tc2.R.string.change_wifi))
            AppSettings.getInstance().connectTimeout = 1016
            startFlow(1016)
        }
        // flow is only assigned inside startFlow, so this must come after one of the branches
        // above.
        val navigationItem = flow.nextLeaf()
        if (navigationItem is ScreenItem) {
            showStep(navigationItem.createScreen())
        }
    }

    fun startFlow(recoveryBootWifi: Int) {
        val root = NavArgs(null, "MainFlow")
        flow = SetupFlowAdapter(root, supportFragmentManager)
        flow.select(recoveryBootWifi)
    }
}
