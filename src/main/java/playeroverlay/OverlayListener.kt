package playeroverlay

/**
 * Told by [ClipOverlayView] when a tap on the overlay asks for the player's own controls, and by
 * its owner when the overlay is closed.
 */
interface OverlayListener {
    fun onDismissRequested()
    fun onOverlayHidden()
}
