/*
 * Wraps a SqliteOpenHelper and also implements OpenHelperHolder, preparing itself lazily on the
 * first request for a writable database. The mInitialized flag keeps later requests from running
 * initialize(true) again. rejectFileCopy reports a missing copy source as an
 * IllegalStateException.
 */
package app.database;

import java.io.File;

import database.SqliteDatabase;
import database.SqliteOpenHelper;

public final class FileBackedOpenHelper implements SqliteOpenHelper, OpenHelperHolder {
		public SqliteOpenHelper mOpenHelperDelegate;
		public boolean mInitialized;

		@Override
		public final SqliteDatabase getWritableDatabase() {
			// The flag is set only after initialize returns, so an initialize that throws is
			// retried on the next call.
			if (!mInitialized) {
				initialize(true);
				mInitialized = true;
			}

			throw null;
		}

		@Override
		public final synchronized void close() {
			throw null;
		}

		@Override
		public final SqliteOpenHelper getOpenHelper() {
			return null;
		}

		@Override
		public final String getDatabaseName() {
			throw null;
		}

		@Override
		public final void setWriteAheadLoggingEnabled(boolean enabled) {
			throw null;
		}

		public final void initialize(final boolean writable) {
			throw null;
		}

		public final void rejectFileCopy(final File source) {
			throw new java.lang.IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
		}
	}
