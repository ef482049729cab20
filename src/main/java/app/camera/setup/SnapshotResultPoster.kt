/*
 * Adapts a status callback into a function that hands each result to the repository's main-looper
 * handler to run.
 */
package app.camera.setup

import app.models.PrivacyModeStatusModel

internal class SnapshotResultPoster(
    val repository: PrivacyModeRepository,
    val callback: (PrivacyModeStatusModel) -> Unit
) : (PrivacyModeStatusModel) -> Unit {

    // Delivers the result on the main thread
    override fun invoke(response: PrivacyModeStatusModel) {
        repository.handler.post { callback(response) }
    }
}
