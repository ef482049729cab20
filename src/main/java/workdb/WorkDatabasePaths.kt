package workdb

import androidx.work.Logger

/** The work database's log tag and the files SQLite keeps beside it. */
object WorkDatabasePaths {

    @JvmField
    val tag: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /** Suffixes of the rollback journal and the write-ahead log files. */
    @JvmField
    val extraFiles = arrayOf("-journal", "-shm", "-wal")
}
