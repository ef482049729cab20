package app.database;

import database.SqliteProgram;

/**
 * A SqliteProgram that declares no members of its own.
 */
public final class NoOpStatement implements SqliteProgram {
}
