package notifications

import android.content.Context
import android.widget.Toast
import com.caldeto.tc2.R

/**
 * Tells the user that a download has finished and where the file went.
 */
object DownloadNotifier {

    @JvmStatic
    fun notifyDownloaded(context: Context, uri: String) {
        Toast.makeText(
            context, context.getString(R.string.download_completed) + "\n" + uri, Toast.LENGTH_SHORT
        ).show()
    }
}
