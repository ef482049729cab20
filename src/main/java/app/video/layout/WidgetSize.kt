/*
 * Maps widget sizes to API strings. fromApiValue turns null or any unknown string into DEFAULT, so
 * those values are written back as "default".
 */
package app.video.layout

enum class WidgetSize {
    DEFAULT,
    LARGE,
    WIDE;

    companion object {
        fun fromApiValue(value: String?): WidgetSize {
            return when (value) {
                "large" -> LARGE
                "wide" -> WIDE
                else -> DEFAULT
            }
        }
    }

    fun toApiValue(): String {
        return when (this) {
            DEFAULT -> "default"
            LARGE -> "large"
            WIDE -> "wide"
        }
    }
}
