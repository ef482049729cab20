/*
 * Exposes a held SqliteOpenHelper so callers can reach the wrapped helper.
 */
package app.database;

import database.SqliteOpenHelper;

public interface OpenHelperHolder {
	SqliteOpenHelper getOpenHelper();
}
