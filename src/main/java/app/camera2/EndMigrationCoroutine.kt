/*
 * Sends a migration-end request through the shared CamerasManager and passes its Boolean result to
 * the callback, on whichever dispatcher execute runs on.
 */
package app.camera2

import app.util.AppHelper
import onboarding.MigrationCall as MigrationRequest
import onboarding.OnboardingType

class EndMigrationCoroutine(private val endMigration: Boolean, private val callback: (Boolean) -> Unit) {

    suspend fun execute() {
        // A true endMigration picks MIGRATION_REQUESTEND_AL and false picks
        // MIGRATION_REQUESTEND_AP; both trailing arguments are passed as null.
        val result = CamerasManager.instance.gen5MigrationEnd(MigrationRequest(AppHelper.createMigrationRequest(
                if (endMigration) OnboardingType.MIGRATION_REQUESTEND_AL else OnboardingType.MIGRATION_REQUESTEND_AP, null, null)))

        callback.invoke(result)
    }
}
