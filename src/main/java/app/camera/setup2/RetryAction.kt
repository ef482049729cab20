/*
 * Callable that runs togglePrivacyMode on its PrivacyModeFragment2 each time it is invoked.
 */
package app.camera.setup2

class RetryAction(val owner: PrivacyModeFragment2) : () -> Unit {
    override fun invoke() {
        owner.togglePrivacyMode()
    }
}
