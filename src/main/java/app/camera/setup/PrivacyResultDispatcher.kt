/*
 * Wraps a status callback as a function that posts each result to the repository's main-looper
 * handler.
 */
package app.camera.setup

import app.models.PrivacyModeStatusModel

internal class PrivacyResultDispatcher(
    val repository: PrivacyModeRepository,
    val callback: (PrivacyModeStatusModel) -> Unit
) : (PrivacyModeStatusModel) -> Unit {

    // Delivers the result on the main thread
    override fun invoke(status: PrivacyModeStatusModel) {
        repository.handler.post {
            callback(status)
        }
    }
}
