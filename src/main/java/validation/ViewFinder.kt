package validation

/**
 * Checks on the text of input fields.
 */
object ViewFinder {

    /** True when the text holds something other than whitespace. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
