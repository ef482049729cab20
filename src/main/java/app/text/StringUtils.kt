package app.text

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Text helpers of the camera settings screens.
 */
object StringUtils {
    /** The string resource, read as HTML with the given HtmlCompat flags. */
    @JvmStatic
    fun fromHtml(context: Context, resId: Int, flags: Int): Spanned =
        HtmlCompat.fromHtml(context.getString(resId), flags)

    @JvmStatic
    fun format(value: Long): String = value.toString()
}
