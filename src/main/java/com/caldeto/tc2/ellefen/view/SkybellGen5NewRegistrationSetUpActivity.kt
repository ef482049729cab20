/*
 * Runs the new-registration set-up for this device type. On start it sets the connect timeout,
 * builds the page flow from a "MainFlow" step and shows that flow's first screen. Finishing with a
 * result clears the repository's onboarding state, and any menu item asks for confirmation before
 * the set-up closes.
 */
package com.caldeto.tc2.ellefen.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.view.MenuItem
import app.framework.ScreenItem
import app.settings2.AppSettings
import app.wifisetup.WifiSetupPagerAdapter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import ellefen.repository.SkybellGen5Repository

class SkybellGen5NewRegistrationSetUpActivity : ElleFenNewSetupActivity() {

    override fun finishWithResult() {
        // All four shared repository fields are cleared before the parent finishes, so none of
        // this run's values outlive it.
        SkybellGen5Repository.lastMessage = null
        SkybellGen5Repository.cutoffDate = null
        SkybellGen5Repository.lastSyncTime = null
        SkybellGen5Repository.onboardingType = null
        super.finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppSettings.getInstance().connectTimeout = 1026

        val step = app.framework.NavArgs(null, "MainFlow")

        flow = WifiSetupPagerAdapter(step, supportFragmentManager)
        val starterScreen = flow.nextLeaf()
        // A screen is shown only when the first leaf is a ScreenItem; otherwise the activity
        // starts with no step.
        if (starterScreen is ScreenItem) {
            this.showStep(starterScreen.createScreen())
        }

        setNavigationIconColor(R.color.white)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val dlgFrag: ConfirmationDialogFragment = ConfirmationDialogFragment()
        dlgFrag.setDialogContent(
            null,
            getString(R.string.msg_do_you_want_to_close),
            getString(R.string.cancel),
            getString(R.string.ok),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    finish()
                }

                override fun onCancel2(dialog: DialogInterface) {}

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        )
        // The dialog cannot be dismissed by back or by an outside tap, so the user must choose.
        // Confirming finishes the set-up, and cancelling leaves it open.
        dlgFrag.isCancelable = false
        dlgFrag.show(supportFragmentManager, "show_close_ding_setup_dialog")
        // The dialog appears for every menu item, and the item is still passed on to the parent.
        return super.onOptionsItemSelected(item)
    }
}
