/*
 * Two connection states; the sample devices start as Offline.
 */
package app.video.layout;

public enum ConnectionState {
    Offline,
    Online
}
