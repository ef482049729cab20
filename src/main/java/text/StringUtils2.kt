package text

/**
 * String helpers of the scene screens.
 */
object StringUtils2 {
    /** The text without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
