package app.databinding

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.caldeto.tc2.R
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.ResponseBody
import request.Endpoint
import request.RequestConfig
import retrofit2.Converter

/** [variant] tells which role [primary] and [secondary] play. */
class CrossProcessLock(val variant: Int, val primary: Any?, val secondary: Any?) : fj.b_2, Converter<ResponseBody?, Any> {

    /** Releases cross-process lock.  */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            // A failed release is logged and swallowed, so callers cannot tell whether the lock is
            // still held.
            Log.e(LOGGER_NAME, "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * The body is always closed, even when parsing throws. When no strictness is set,
     * LEGACY_STRICT is used.
     */
    override fun convert(value: ResponseBody?): Any? {
        val body = value
        val gson = primary as no.j_2
        val reader = body!!.charStream()
        val jsonReader = vo.a_2(reader)
        val strictness = gson.k
        jsonReader.N(if (strictness != null) strictness else no.x_2.LEGACY_STRICT)
        try {
            val result: Any? = (secondary as no.b0_2<*>).a(jsonReader)
            // Any token after the first value makes this throw, so a trailing value is rejected
            // even if it is well-formed.
            if(jsonReader.I() != vo.b_2.END_DOCUMENT){
                throw no.p_2("JSON document was not fully consumed.")
            }
            return result
        } finally {
            body.close()
        }
    }

    /**
     * Both providers are resolved on every call, so each call builds a new instance.
     */
    override fun get(): Any {
        val context = (primary as ur.a_2<*>).get() as Context
        val deviceConfig = (secondary as ur.a_2<*>).get()
        return ej.j_2(context, deviceConfig as ej.i_2)
    }

    constructor() : this(3, AtomicReference<Any>(), r.a_2<Any, Any>())

    companion object {
        private const val LOGGER_NAME = "CrossProcessLock"

        /**
         * Opens or creates the lock file in the app's files directory and blocks until the file lock
         * is acquired.
         *
         * @param context application context
         * @return [CrossProcessLock] instance if successfully locked, otherwise `null`
         */
        @JvmStatic
        fun acquireLock(context: Context): CrossProcessLock? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, FID_LOCK_FILE_NAME)
                channel = RandomAccessFile(lockFile, FILE_MODE).channel
                // Blocks until no other process holds the lock.
                lock = channel.lock()
                return CrossProcessLock(5, channel, lock)
            } catch (e: Throwable) {
                // Only I/O failures, errors and overlapping locks are ignored
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e(LOGGER_NAME, "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Frees whatever was opened before the failure, ignoring a second I/O error, so null
            // always means nothing is held.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        private const val FID_LOCK_FILE_NAME = "generatefid.lock"
        private const val FILE_MODE = "rw"

        @JvmStatic
        fun bindHorizontalDivider(rootView: View): CrossProcessLock {
            val view = ym.b_2.M(rootView, R.id.horizontal_divider)
                ?: throw NullPointerException(
                    "Missing required view with ID: "
                        .plus(rootView.resources.getResourceName(R.id.horizontal_divider))
                )
            // Fails with the resource name when the divider is missing, not with a bare null.
            return CrossProcessLock(1, rootView as LinearLayout, view)
        }
    }

    constructor(requestConfig: RequestConfig?, endpoint: Endpoint) : this(2, requestConfig, endpoint)
}
