/*
 * Abstracts an SQLite connection: compiling statements, running queries with or without a
 * cancellation signal, controlling transactions, executing SQL directly and checking status, with
 * close inherited from Closeable.
 */
package database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    SqliteStatement compileStatement(String sql);

    Cursor rawQueryWithSignal(SupportSQLiteQuery query, CancellationSignal signal);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    Cursor rawQuery(SupportSQLiteQuery query);

    boolean isOpen();

    void flush();

    boolean inTransaction();

    void execSQL(String sql);

    boolean isWriteAheadLoggingEnabled();
}
