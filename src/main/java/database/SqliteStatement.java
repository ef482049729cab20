/*
 * A compiled statement, run as an update or delete or as an insert once its values are bound.
 */
package database;

public interface SqliteStatement extends SqliteProgram {
    int executeUpdateDelete();

    long executeInsert();
}
