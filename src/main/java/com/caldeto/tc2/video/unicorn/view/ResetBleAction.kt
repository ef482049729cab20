/*
 * Restarts BLE discovery as a reusable no-argument action: it stops discovery on the setup
 * handler, then starts it again, skipping either step when no instance is returned.
 */
package com.caldeto.tc2.video.unicorn.view

import app.camera.setup.BleWifiSetupHandler

internal class ResetBleAction private constructor() : Function0<Unit> {
    override fun invoke() {
        val handler = BleWifiSetupHandler.factory.getInstance()
        handler?.stopDiscovery()
        BleWifiSetupHandler.factory.getInstance()?.startDiscovery()
    }

    companion object {
        @JvmField
        val resetInstance = ResetBleAction()
    }
}
