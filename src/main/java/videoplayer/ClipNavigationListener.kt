package videoplayer

/**
 * Steps through the clip list from the player (its next and previous buttons, swipes on it).
 */
interface ClipNavigationListener {
    fun hasNextClip(): Boolean
    fun hasPreviousClip(): Boolean
    fun playNextClip()
    fun playPreviousClip()
}
