/*
 * Gives the inherited troubleshooting screen the flow id 1024.
 */
package com.caldeto.tc2.video.unicorn.view

class UnicornIndoorTroubleShootSettingsActivity : UnicornTroubleShootSettingsActivity() {

    override fun getTroubleshootFlowId() = 1024
}
