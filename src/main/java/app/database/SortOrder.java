/*
 * Two sort directions: ASC for ascending order and DESC for descending order.
 */
package app.database;

public enum SortOrder {
    ASC, DESC;
}
