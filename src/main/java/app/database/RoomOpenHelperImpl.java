/*
 * Implements SqliteOpenHelper and OpenHelperHolder, and nests an abstract ClosableConnection whose
 * close is final, so subclasses cannot change how a connection closes. getOpenHelper returns null,
 * so anyone reaching this class through OpenHelperHolder gets no wrapped helper back.
 */
package app.database;

import database.SqliteDatabase;
import database.SqliteOpenHelper;

public final class RoomOpenHelperImpl implements SqliteOpenHelper, OpenHelperHolder {
    public abstract static class ClosableConnection implements SqliteDatabase {
        @Override
        public final void close() {
            throw null;
        }
    }

    @Override
    public final SqliteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SqliteOpenHelper getOpenHelper() {
        return null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

}
