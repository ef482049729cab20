/*
 * Forced variant of the migration host that opens straight on the login screen and closes the
 * activity on any back action.
 */
package com.caldeto.tc2.video.camera.view

class ForceSkybellGen5MigrationActivity : SkybellGen5MigrationActivity() {
  override fun showInitialFragment() {
    val fm = supportFragmentManager
    val fragment =
      fm.findFragmentByTag("k")
        ?: ForceSkybellGen5MigrationLoginFragment()
    val fragmentTransaction = fm.beginTransaction()
    fragmentTransaction.replace(binding.container.id, fragment, null)
    fragmentTransaction.commit()
  }

  /**
   * Overrides the parent's return to the instruction screen, so going back always leaves the flow.
   */
  override fun handleBackNavigation() {
    finish()
  }
}
