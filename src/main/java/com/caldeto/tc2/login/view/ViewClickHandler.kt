/*
 * Handles a click for one of two targets, chosen by type. Type 0 advances the welcome walkthrough
 * or finishes it on its last page, and any other value passes the device at position to a
 * DeviceAdapter's listener.
 */
package com.caldeto.tc2.login.view

import android.view.View
import adapter.DeviceAdapter
import app.feature.FeatureFlags

class ViewClickHandler(private val target : Any, private val position : Int, private val type : Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val newUserWalkThroughFragment = target as NewUserWalkThroughFragment
                FeatureFlags.markFeatureSeen(newUserWalkThroughFragment.context, "google_home")
                // With pageCount 4, for example, a click at position 3 saves the completion, while
                // a click at positions 0 to 2 moves the pager one page forward.
                if (position == newUserWalkThroughFragment.pageCount - 1) {
                    newUserWalkThroughFragment.saveWelcomeCompletion()
                } else {
                    val viewpager  = newUserWalkThroughFragment.userViewPager
                    viewpager.setCurrentItem(viewpager.getCurrentItem()+1)
                }
            }
            else -> {
                val bleDeviceSelector = target as DeviceAdapter
                val device = bleDeviceSelector.devices.get(position)
                bleDeviceSelector.listener.onDeviceSelected(device)

            }
        }
    }
}
