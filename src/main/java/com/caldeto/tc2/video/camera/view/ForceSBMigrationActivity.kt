/*
 * Forced-migration host that opens on its own instruction screen with the toolbar hidden and shows
 * the toolbar again once login appears.
 */
package com.caldeto.tc2.video.camera.view

import androidx.fragment.app.Fragment

class ForceSBMigrationActivity : SkybellGen5MigrationActivity() {
  /**
   * Filled once from preferences by ForceSBMigrationInstructionFragment and then reused while this
   * activity lives.
   */
  var loginCount: Int? = null

  override fun createMigrationFragment(): Fragment {
    setToolbarVisible(false)
    return supportFragmentManager.findFragmentByTag("j")
      ?: ForceSBMigrationInstructionFragment()
  }

  override fun showLoginFragment() {
    super.showLoginFragment()
    setToolbarVisible(true)
  }
}
