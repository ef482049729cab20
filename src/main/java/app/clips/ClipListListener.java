/*
 * Declares a single no-argument notification method, onClipListUpdated, for implementers.
 */
package app.clips;

public interface ClipListListener {
    void onClipListUpdated();
}
