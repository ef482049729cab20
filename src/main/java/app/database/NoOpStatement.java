/*
 * Abstract SqliteProgram base; subclasses supply all of the program's behavior.
 */
package app.database;

import database.SqliteProgram;

public abstract class NoOpStatement implements SqliteProgram {
}
