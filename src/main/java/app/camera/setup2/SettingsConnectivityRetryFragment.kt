package app.camera.setup2

/**
 * The connection failure screen opened from a camera's connectivity settings rather than from its
 * set-up: the same steps, with the navigation shown (see [ConnectivitySettingsFragment]).
 */
class SettingsConnectivityRetryFragment : ConnectionFailureFragment() {
    override fun isNavigationVisible(): Boolean = true
}
