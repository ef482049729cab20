/*
 * Runnable for WalkTestManager: type 0 shows the walk-test-failed dialog, and any other type
 * refreshes the view.
 */
package com.caldeto.tc2.core.utils

class WalkTestCleanupTask(
    val manager: WalkTestManager,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                manager.showWalkTestFailedDialog()
            }
            else -> {
                manager.updateView()
            }
        }
    }
}
