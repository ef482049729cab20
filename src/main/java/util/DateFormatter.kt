package util

/**
 * The text under which a camera's settings are logged: the value the cached configuration holds
 * in its lastSeenTime field, written out in full.
 */
object DateFormatter {
    @JvmStatic
    fun format(value: Long): String = value.toString()
}

/** The same text as [DateFormatter.format], for the Kotlin callers that import it directly. */
fun asString(value: Long): String = DateFormatter.format(value)
