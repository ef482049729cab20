/*
 * Summary screen whose back action navigates to SETUP_SUCCESS.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment

class SetupSuccessFragment : UnicornSummaryFragment() {
    override fun goBack() = navigateTo("SETUP_SUCCESS")
}
