/*
 * Login screen variant that migrates the account itself instead of passing the credentials on.
 * passCredentialsToActivity starts a coroutine in lifecycleScope, shows progress, waits for
 * SkybellGen5Repository.migrateAccount and then acts on the status. On success it sets RESULT_OK
 * with the "enrollement_sucess" extra on the activity's own intent and finishes the activity.
 * Invalid credentials and any other status each show a dialog through displayFailedMessage.
 */
package com.caldeto.tc2.video.camera.view

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import onboarding.MigrationStatus
import ellefen.repository.SkybellGen5Repository
import kotlinx.coroutines.launch

class ForceSkybellGen5MigrationLoginFragment : SkybellGen5MigrationLoginFragment() {

    companion object {

        private val placeholderCode = 0
    }

    /**
     * The content is set only while a context is attached, but the dialog is shown either way
     * under the tag "m".
     */
    private fun displayFailedMessage(
        title: String,
        errorMessage: String
    ) {
        val confirmationDialogFragment = ConfirmationDialogFragment()
        val listener = ForceSkybellGen5MigrationLoginFragmentDisplayFailedListener(this)

        context?.run {
            confirmationDialogFragment.setDialogContent(
                title,
                errorMessage,
                null,
                getString(R.string.okay_caps),
                listener
            )
        }
        confirmationDialogFragment.show(
            parentFragmentManager,
            "m"
        )
    }

    /**
     * The coroutine is bound to the fragment's lifecycle, so leaving the screen cancels a
     * migration that is still waiting for its result.
     */
    override fun passCredentialsToActivity(userName: String, password: String) {
        this@ForceSkybellGen5MigrationLoginFragment.lifecycleScope.launch {
            showProgress(context?.getString(R.string.loading))

            val migrationStatus =
                SkybellGen5Repository.migrateAccount(userName, password)

            // Progress is dismissed before branching, so every outcome starts without the loading
            // view.
            dismissProgressBar()

            when (migrationStatus) {
                MigrationStatus.SUCESS -> {
                    requireActivity().setResult(Activity.RESULT_OK,
                        activity?.intent?.apply {
                            putExtra("enrollement_sucess", true)
                        })
                    requireActivity().finish()
                }
                MigrationStatus.INVALID_CREDS -> {
                    displayFailedMessage(
                        getString(R.string.error),
                        getString(R.string.incorrect_username_password)
                    )
                }
                else -> {
                    displayFailedMessage(
                        getString(R.string.migration_failed),
                        getString(R.string.migration_failed_message)
                    )
                }
            }
        }


    }
}
