package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import app.framework.NavArgs
import app.camera2.CamerasManager
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.framework.ScreenItem
import app.settings2.AppSettings
import app.camera.presenter.SetupFlowAdapter

/**
 * Connectivity settings of an own-brand camera (Wi-Fi and Ethernet information, change of
 * network): the setup flow 1020, which opens on the connectivity screens. The camera is the one
 * whose device id the settings screen put in the intent; its info fragments read it from here.
 */
class VX3SettingsConnectivityActivity : CameraEnrollmentActivity() {

    var unicornCamera: UnicornCamera? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val deviceId = intent.getIntExtra("key_unicorn_camera_device_id", 0)
        unicornCamera = CamerasManager.instance.findCameraById(deviceId.toLong()) as? UnicornCamera

        // A fresh AppSettings carries this flow's id, as in the change Wi-Fi settings screen.
        if (null != AppSettings.instance) {
            AppSettings.instance = null
        }
        setToolbarTitle(getString(com.caldeto.tc2.R.string.connectivity))
        AppSettings.getInstance().connectTimeout = CONNECTIVITY_FLOW
        startFlow(CONNECTIVITY_FLOW)
        val navigationItem = flow.nextLeaf()
        if (navigationItem is ScreenItem) {
            showStep(navigationItem.createScreen())
        }
    }

    fun startFlow(flowId: Int) {
        val root = NavArgs(null, "MainFlow")
        flow = SetupFlowAdapter(root, supportFragmentManager)
        flow.select(flowId)
    }

    companion object {
        private const val CONNECTIVITY_FLOW = 1020
    }
}
