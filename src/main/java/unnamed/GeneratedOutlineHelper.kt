package unnamed

import android.content.Context
import app.util.AppHelper

/** String building shared by the helpers, and the one-attribute analytics event. */
object GeneratedOutlineHelper {

    @JvmStatic
    fun builderOf(first: String?, value: Int, second: String?): StringBuilder =
        StringBuilder().append(first).append(value).append(second)

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: String?): StringBuilder {
        for (part in parts) {
            builder.append(part)
        }
        return builder
    }

    /** Tags the analytics event eventName with the single attribute name = value. */
    @JvmStatic
    fun logAttribute(name: String?, value: String?, context: Context, eventName: String?) {
        AppHelper.tagEvent(context, eventName ?: "", GeneratedOutlineSupport.twoEntryMap(name, value))
    }
}
