package parser

import android.util.Log

/**
 * Reads a thread's stack trace into the "Class.method(File:line)" text of the frame that called
 * parse, and logs it, so a screen can trace where a rebuild was started from.
 */
class JsonParser {

    fun parse(stackTrace: Array<StackTraceElement>): String {
        // Frame 0 is getStackTrace (on Android, VMStack's frame comes before it), 1 is this method's
        // caller when the trace was taken there.
        val frame = stackTrace.firstOrNull { it.className != Thread::class.java.name && it.className != JsonParser::class.java.name && it.className != "dalvik.system.VMStack" }
            ?: return ""
        val text = "${frame.className}.${frame.methodName}(${frame.fileName}:${frame.lineNumber})"
        Log.d(TAG, text)
        return text
    }

    companion object {
        private const val TAG = "JsonParser"
    }
}
