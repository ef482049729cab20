/*
 * Abstract SqliteDatabase base that implements none of the interface's methods itself.
 */
package app.database;

import database.SqliteDatabase;

public abstract class NoOpConnection implements SqliteDatabase {
}
