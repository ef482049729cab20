package app.database;

import database.SqliteStatement;

/**
 * A SqliteStatement that declares no members of its own.
 */
public final class NoOpQuery implements SqliteStatement {
}
