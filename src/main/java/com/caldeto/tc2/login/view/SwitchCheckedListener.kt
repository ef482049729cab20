/*
 * Routes checked-change events from switches on three screens, with kind choosing the handling.
 * The first is a marketing consent switch that records 1 or 0 and asks for a consent update. The
 * second is a biometric login switch that saves the choice or sends the user to biometric setup.
 * The third is a one-time password switch that posts an update event or asks before disabling. The
 * owner object must be the fragment that matches kind, since each branch casts it without a check,
 * and any kind other than the three constants falls to the empty branch.
 */
package com.caldeto.tc2.login.view

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import biometric.BiometricHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.biometric.view.BiometricSetupActivity
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.mfa.view.DisableOtpsListener
import mfarequest.MfaUpdateEvent
import mfaservice.EventBus
import mfasetup.SetupMfaFragment

// Shared checked-change handler; kind selects the screen that owns the switch.
class SwitchCheckedListener(private val kind: Int, private val owner: Any) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            NEW_USER_WALKTHROUGH -> {
                val fragment = owner as NewUserWalkThroughFragment
                fragment.welcomeSwitch = buttonView as SwitchCompat
                // Checked maps to 1 and unchecked to 0, and this is set before the consent update
                // is requested.
                fragment.marketingStatus = if (isChecked) 1 else 0
                fragment.requestDataConsentUpdate()
            }
            NEW_USER -> {
                val fragment = owner as NewUserFragment
                fragment.biometricSwitch = buttonView
                // Nothing happens unless the switch is pressed, so checked changes made from code
                // while it is not pressed are ignored.
                if (fragment.biometricSwitch.isPressed) {
                    fragment.useBiometric = isChecked
                    if (fragment.useBiometric) {
                        val isBiometricReady =
                            BiometricHelper.isBiometricReady(fragment.context)
                        // When biometrics are not ready, the choice and the switch are both reset
                        // to off before setup opens, so no enabled value is saved at this point.
                        if (!isBiometricReady) {
                            fragment.useBiometric = false
                            fragment.biometricSwitch.isChecked = false
                            val launchBiometricSettings =
                                Intent(fragment.context, BiometricSetupActivity::class.java)
                            launchBiometricSettings.putExtra(
                                "requestCode",
                                200,
                            )

                            fragment.launcher.launch(launchBiometricSettings)
                        } else {
                            // Enabling with biometrics ready and disabling both save the new
                            // choice under UseBiometric.
                            PreferenceHelper.putBooleanPref(
                                fragment.context,
                                "UseBiometric",
                                fragment.useBiometric,
                            )
                        }
                    } else {
                        PreferenceHelper.putBooleanPref(
                            fragment.context,
                            "UseBiometric",
                            fragment.useBiometric,
                        )
                    }
                }
            }
            MFA_USER_SETTINGS -> {
                val fragment = owner as SetupMfaFragment
                // Turning the switch on shows the progress bar and posts an update event at once,
                // with no confirmation.
                if (isChecked) {
                    BaseFragment.setViewVisibility(fragment.mProgressBar, View.VISIBLE)
                    MfaUpdateEvent().run {
                        EventBus.post(this)
                    }
                } else {
                    // Turning it off only asks first: DisableOtpsListener hides the email list on
                    // confirm, and on cancel turns the switch back on with this listener detached,
                    // so no update event is posted.
                    val listener = DisableOtpsListener(fragment)
                    val title = fragment.activity?.getString(R.string.msg_disable_one_time)
                    val message = fragment.activity?.getString(R.string.msg_this_will_disable)
                    val btnCancelText = fragment.activity?.getString(R.string.cancel)
                    val btnContinueText = fragment.activity?.getString(R.string.continue_small)
                    val dialog = ConfirmationDialogFragment()
                    dialog.setDialogContent(title, message, btnCancelText, btnContinueText, listener)
                    // If the fragment has no activity, the strings are null and no dialog is
                    // shown, so the switch stays off.
                    fragment.activity?.supportFragmentManager?.let {
                        dialog.show(it, "confirmation_dialog")
                    }
                }
            }
            else -> {
                // The entry delay switch needs no handling here.
            }
        }
    }

    companion object {
        private const val NEW_USER_WALKTHROUGH = 0
        private const val NEW_USER = 1
        private const val MFA_USER_SETTINGS = 2
    }
}
