/*
 * Runs the migration for the instruction fragment. It shows a progress message, suspends until the
 * repository returns a status, then finishes on success or shows an error dialog.
 */
package com.caldeto.tc2.video.camera.view

import com.caldeto.tc2.R
import onboarding.MigrationStatus
import onboarding.OnboardingType
import ellefen.repository.SkybellGen5Repository

suspend fun SkybellGen5MigrationInstructionFragment.continueMigration() {
    showProgress("${context?.getString(R.string.keep_your_app)}\n\n${context?.getString(R.string.device_migration_in)}")

    // Falls back to MIGRATION_AP when the activity is absent or of another type, and to empty
    // strings for missing credentials.
    val migrationStatus = SkybellGen5Repository.awaitMigration(
        (activity as? SkybellGen5MigrationActivity)?.migrationType ?: OnboardingType.MIGRATION_AP,
        userName ?: "",
        password ?: ""
    )

    dismissProgressBar()

    when (migrationStatus) {
        MigrationStatus.SUCESS -> {
            finishWithEnrollmentSuccess()
        }
        // Wrong credentials get their own message.
        MigrationStatus.INVALID_CREDS -> {
            displayFailedMessage(
                getString(R.string.error),
                getString(R.string.incorrect_username_password)
            )
        }
        else -> {
            // Any other status gets the generic migration failure message.
            displayFailedMessage(
                getString(R.string.migration_failed),
                getString(R.string.migration_failed_message)
            )
        }
    }
}
