package app.camera.setup2

/**
 * The connectivity screen opened from a camera's settings rather than from its set-up: the same
 * list, with the navigation shown (see [ConnectivityFragment.isNavigationVisible]).
 */
class ConnectivitySettingsFragment : ConnectivityFragment()
