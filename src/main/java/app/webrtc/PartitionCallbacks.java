/*
 * Callback contract for name changes, loaded camera details, refresh, selection changes with a
 * request code, and ready data maps. The nested helper forwards a selection with request code -1,
 * so callers need not supply one.
 */
package app.webrtc;

import java.util.HashMap;

import app.camera.state.CameraInfo;

public interface PartitionCallbacks {

    void onNameChanged(String newName);

    void onDetailsLoaded(CameraInfo camera);

    void onRefresh();

    void onSelectionChanged(int position, Integer requestCode);

    void onDataReady(HashMap<String, Object> data);

    /** Calls onSelectionChanged with a request code of -1. */
    final class PartitionCallbackHelper {
        public static void notifySelection(PartitionCallbacks callbacks, int position) {
            callbacks.onSelectionChanged(position, -1);
        }
    }
}
