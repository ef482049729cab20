/*
 * Plain mutable holder for a count, two booleans and a timestamp, with no behavior.
 */
package app.state;

public final class StatusFlags {
    public int count;
    public boolean active;
    public boolean enabled;
    public long timestamp;
}
