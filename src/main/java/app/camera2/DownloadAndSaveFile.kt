/*
 * Writes a Retrofit response body to disk, first choosing a free file name, then streaming bytes
 * in 8 KB chunks while tracking a percentage. The result is passed to onResult on the main
 * dispatcher through NotifyDownloadResult. A null body or any exception gives false; otherwise the
 * result is whether the file exists.
 */
package app.camera2

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

/** Saves the response body to path, or to a numbered variant of it if that file already exists. */
class DownloadAndSaveFile(
    private val response: Response<ResponseBody>,
    private val path: String,
    private val onResult: (Boolean) -> Unit,
) {
    fun run() {
        val body = response.body()
        // Resolve unique path
        val base = path.substringBeforeLast(".")
        val dot = path.lastIndexOf(".")
        // Without a dot the whole path becomes the extension, but that value is only used when a
        // dot exists.
        val ext = if (dot != -1) path.substring(dot + 1, path.length) else path
        val nameParts = arrayOf(base, ext).asList()
        var uniquePath = path
        var index = 1
        // Example: for clip.mp4, with clip.mp4 and clip_1.mp4 present, this tries clip_1.mp4 and
        // then settles on clip_2.mp4. Without a dot the suffix goes on the bare name.
        while (File(uniquePath).exists()) {
            uniquePath = nameParts[0] + '_' + index + (if (dot != -1) "." + nameParts[1] else "")
            index++
        }
        File(uniquePath).exists() // value unused

        // Stream body to file with coarse progress tracking
        var success = false
        if (body != null) {
            var input: InputStream? = null
            try {
                val total = body.contentLength()
                val totalMb = total / 1048576.0
                "%.2f".format(totalMb)
                val stream = body.byteStream()
                input = stream
                FileOutputStream(uniquePath).use { out ->
                    val buffer = ByteArray(8192)
                    var read: Int
                    var downloaded = 0L
                    var lastReported = 0
                    var lastTime = System.currentTimeMillis()
                    var highestPct = -1
                    while (stream.read(buffer).also { read = it } != -1) {
                        out.write(buffer, 0, read)
                        downloaded += read
                        // 500 MB is assumed when the content length is unknown
                        val denom = if (total > 0) total else 524288000L
                        // Capped at 99, so progress never reads complete before the stream ends.
                        // For example, 3 MB read of 12 MB gives 25.
                        val pct = ((downloaded * 100) / denom).toInt().coerceAtMost(99)
                        val now = System.currentTimeMillis()
                        if (pct > highestPct) highestPct = pct
                        // A report is due every 5 percentage points or after 5 seconds, whichever
                        // comes first.
                        if (pct >= lastReported + 5 || (now - lastTime) >= 5000L) {
                            // Remaining is 0 when the content length is unknown.
                            val remainingMb = (if (total > 0) total - downloaded else 0L) / 1048576.0
                            "%.2f".format(downloaded / 1048576.0)
                            "%.2f".format(remainingMb)
                            "%.2f".format(totalMb)
                            lastReported = pct; lastTime = now
                        }
                    }
                    out.flush()
                }
                "%.2f".format(totalMb)
                // Success only checks that the file exists; bytes written are not compared with
                // the content length.
                success = File(uniquePath).exists()
            } catch (e: Exception) {
                e.localizedMessage
                e.printStackTrace()
                success = false
            } finally {
                // The input stream is closed even after a failure; use closes the output stream.
                input?.close()
            }
        }

        // onResult runs on the main thread whichever thread called run.
        CoroutineScope(Dispatchers.Main).launch { NotifyDownloadResult(onResult, success).run() }
    }
}
