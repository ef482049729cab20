/*
 * Opens the troubleshooting setup flow whose number comes from getTroubleshootFlowId, 1021 unless
 * overridden. onCreate writes that number to AppSettings connectTimeout, builds a SetupFlowAdapter
 * rooted at MainFlow, selects the number and shows the first leaf when it is a screen.
 */
package com.caldeto.tc2.video.unicorn.view

import android.os.Bundle
import app.framework.NavArgs
import com.caldeto.tc2.diy.view.DIYBaseActivity
import app.framework.ScreenItem
import app.settings2.AppSettings
import app.camera.presenter.SetupFlowAdapter

open class UnicornTroubleShootSettingsActivity : DIYBaseActivity() {

    // Flow started by this screen; subclasses override it to start another flow.
    open fun getTroubleshootFlowId(): Int = 1021

    /**
     * Marked final, so subclasses can change only the flow number.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSettings.getInstance().connectTimeout = getTroubleshootFlowId()
        val screenId = getTroubleshootFlowId()
        val rootSteps = NavArgs(null, "MainFlow")
        flow = SetupFlowAdapter(rootSteps, supportFragmentManager)
        flow.select(screenId)

        val navigationItem = flow.nextLeaf()
        if (navigationItem is ScreenItem) {
            showStep(navigationItem.createScreen())
        }
    }
}
