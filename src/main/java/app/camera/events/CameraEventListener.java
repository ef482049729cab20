/*
 * Callback contract for camera-list events: per-serial camera updates and changes to playback or
 * snooze, a loaded list of SceneRowItem, the loading state, and refresh and clear signals.
 */
package app.camera.events;

import java.util.List;

import trigger.selection.SceneRowItem;

public interface CameraEventListener
{
    void onCameraUpdated(String action, String serial, boolean isCamera);

    void onPlaybackChanged(String serial, boolean isPlaying);

    void onCamerasLoaded(List<SceneRowItem> itemList);

    void onSnoozeChanged(String serial, boolean isStarted);

    void onLoadingChanged(boolean loading);

    void onRefresh();

    void onCleared();
}
