package com.caldeto.tc2.video.camera.view

import com.caldeto.tc2.R
import migration.MigrationStatus
import migration.OnboardingType
import ellefen.repository.SkybellGen5Repository

suspend fun SkybellGen5MigrationInstructionFragment.continueMigration() {
    showProgress("${context?.getString(R.string.keep_your_app)}\n\n${context?.getString(R.string.device_migration_in)}")

    // Suspends until migration ends. If the host is not a SkybellGen5MigrationActivity, the
    // access-point migration type is used.
    val migrationStatus = SkybellGen5Repository.awaitMigration(
        (activity as? SkybellGen5MigrationActivity)?.migrationType ?: OnboardingType.MIGRATION_AP,
        userName,
        password
    )

    dismissProgressBar()

    // Only invalid credentials get their own message; every other non-success status shows the
    // generic failure dialog.
    when (migrationStatus) {
        MigrationStatus.SUCESS -> {
            SkybellGen5MigrationInstructionFragment.finishWithSuccess(this)
        }
        MigrationStatus.INVALID_CREDS -> {
            SkybellGen5MigrationInstructionFragment.showMigrationFailureDialog(
                this,
                getString(R.string.error),
                getString(R.string.incorrect_username_password)
            )
        }
        else -> {
            SkybellGen5MigrationInstructionFragment.showMigrationFailureDialog(
                this,
                getString(R.string.migration_failed),
                getString(R.string.migration_failed_message)
            )
        }
    }
}
