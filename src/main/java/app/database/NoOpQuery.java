/*
 * Abstract SqliteStatement base; subclasses supply all of the statement's behavior.
 */
package app.database;

import database.SqliteStatement;

public abstract class NoOpQuery implements SqliteStatement {
}
