package database;

/**
 * Opens a SQLite database and hands out its writable handle.
 */
public interface SqliteOpenHelper {
    SqliteDatabase getWritableDatabase();

    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
