/*
 * Callback for the migration instruction fragment that takes a nullable security check result. It
 * always hides the progress bar; an explicit false shows a warning dialog whose button action goes
 * to a listener built from the fragment, while true or null continues the migration at once.
 */
package com.caldeto.tc2.video.camera.view

import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class SecurityWarningHandler(private val instructionFragment: SkybellGen5MigrationInstructionFragment) :
    (Boolean?) -> Unit {
    override fun invoke(hasSecurityCorrect: Boolean?) {
        instructionFragment.apply {
            dismissProgressBar()

            // Null counts as passing, because only an explicit false stops the migration.
            if (hasSecurityCorrect == false) {
                val confirmationDialogFragment = ConfirmationDialogFragment()
                val securityWarningListener = SkybellGen5MigrationInstructionFragmentSecurityWarningListener(this)
                // With no context, the dialog is still shown, but without its content set.
                context?.let {
                    confirmationDialogFragment.setDialogContent(
                        it.getString(R.string.warning),
                        it.getString(R.string.msg_your_security_panel),
                        null,
                        it.getString(R.string.okay_caps),
                        securityWarningListener
                    )
                }
                confirmationDialogFragment.show(
                    parentFragmentManager,
                    "m"
                )
            } else {
                continueMigration()
            }
        }
    }
}
