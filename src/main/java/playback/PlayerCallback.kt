package playback

/**
 * What the clip player asks of its screen: whether a previous or next clip may be played and how
 * to play it, what back does, and the stop time and duration reported when the screen is left.
 */
interface PlayerCallback {
    /** A previous clip may be played. */
    val isEnabled: Boolean

    /** A next clip may be played. */
    val isZoomEnabled: Boolean

    val stopTime: String?

    val playDuration: String?

    fun playPrevious()

    fun playNext()

    fun onBackPressed(): Boolean
}
