/*
 * Wraps one of three pairs of objects, with [variant] telling them apart: acquireLock stores an
 * open FileChannel and the exclusive FileLock taken on it, bindHorizontalDivider stores a root
 * LinearLayout and its divider view, and convert reads [primary] as a Gson instance and
 * [secondary] as a TypeAdapter. A lock holder must be given back through releaseLock once the
 * caller is done. Each method casts the two fields to the types of its own role, so each works
 * only on instances built for that role.
 */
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
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import retrofit2.Converter

/** [variant] tells which role [primary] and [secondary] play. */
class CrossProcessLock(val variant: Int, val primary: Any?, val secondary: Any?) : Converter<ResponseBody?, Any> {

    /** Releases cross-process lock.  */
    fun releaseLock() {
        // The lock is released before its channel is closed. Both casts assume an instance built
        // by acquireLock, and an IOException from either step is logged and not rethrown.
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e(LOGGER_NAME, "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * The body is always closed, even when parsing throws. The reader takes the Gson instance's
     * leniency.
     */
    override fun convert(value: ResponseBody?): Any? {
        val body = value
        val gson = primary as Gson
        // A null body fails here, before the try, so there is nothing to close.
        val reader = body!!.charStream()
        val jsonReader = gson.newJsonReader(reader)
        try {
            val result: Any? = (secondary as TypeAdapter<*>).read(jsonReader)
            // After the adapter returns, anything left in the stream, such as a second value after
            // the first, makes this throw instead of returning a partial result.
            if(jsonReader.peek() != JsonToken.END_DOCUMENT){
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            body.close()
        }
    }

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
            // Both handles start as null so the cleanup below can tell how far setup got; on
            // success the return inside try skips that cleanup, and the caller then owns both.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, FID_LOCK_FILE_NAME)
                channel = RandomAccessFile(lockFile, FILE_MODE).channel
                // lock() with no arguments takes an exclusive lock on the whole file and blocks
                // until any other holder lets go.
                lock = channel.lock()
                return CrossProcessLock(5, channel, lock)
            } catch (e: Throwable) {
                // Only I/O failures, errors and overlapping locks are ignored
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e(LOGGER_NAME, "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Reached only after a swallowed failure: a lock taken before the failure is released
            // and the channel closed, each ignoring its own IOException, and null tells the caller
            // that no lock is held.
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
            // A missing divider throws NullPointerException naming the resource; rootView must
            // itself be a LinearLayout, or the cast on the return line throws.
            val view = androidx.viewbinding.ViewBindings.findChildViewById<View>(rootView, R.id.horizontal_divider)
                ?: throw NullPointerException(
                    "Missing required view with ID: "
                        .plus(rootView.resources.getResourceName(R.id.horizontal_divider))
                )
            return CrossProcessLock(1, rootView as LinearLayout, view)
        }
    }

}
