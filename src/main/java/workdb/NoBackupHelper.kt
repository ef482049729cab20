package workdb

import android.content.Context
import java.io.File

object NoBackupHelper {

    /** The app's directory that backups leave out. */
    @JvmStatic
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}
