/*
 * A retry callback bound to one UnicornCameraSetup: when the stored connectTimeout is 1016 or 1017
 * it opens network settings, and for any other value it goes to camera naming.
 */
package com.caldeto.tc2.video.unicorn.view

import app.settings2.AppSettings

internal class SetupRetryAction(private val setup: UnicornCameraSetup) : Function0<Unit> {
    override fun invoke() {
        val connectTimeout = AppSettings.getInstance().connectTimeout
        if (1016 == connectTimeout || 1017 == AppSettings.getInstance().connectTimeout) {
            setup.navigateToNetworkSettings()
            return
        }
        setup.navigateToSelectCameraName()
    }
}
